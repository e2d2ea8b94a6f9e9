/*
 * Holds four integer amounts tied to sending a gift: total expense, total income, balance and
 * diamond count. Each getter and setter reads or writes one field with no conversion. All four are
 * int, so no scaling happens here, unlike ProductModel.getPrice.
 */
package com.garsalor.data.model;

public class SendGiftModel {

    private int total_expense;
    private int total_income;
    private int balance;
    private int diamond;

    public int getTotal_expense() {
        return total_expense;
    }

    public void setTotal_expense(int total_expense) {
        this.total_expense = total_expense;
    }

    public int getTotal_income() {
        return total_income;
    }

    public void setTotal_income(int total_income) {
        this.total_income = total_income;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
