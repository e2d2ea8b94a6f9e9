/*
 * Holds the same four wallet ints as BalanceModel, but without BaseModel's msg and code.
 * getBalance here returns the raw int, e.g. 12345 stays 12345 rather than becoming 123.45.
 */
package com.garsalor.data.model;

public class ConvertModel {

    private int balance;
    private int diamond;
    private int total_expense;
    private int total_income;

    public int getBalance() {
        return balance;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getTotal_expense() {
        return total_expense;
    }

    public int getTotal_income() {
        return total_income;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setTotal_expense(int total_expense) {
        this.total_expense = total_expense;
    }

    public void setTotal_income(int total_income) {
        this.total_income = total_income;
    }
}
