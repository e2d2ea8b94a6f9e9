/*
 * Holds wallet figures, inherits msg and code from BaseModel, and turns the stored balance into
 * display text.
 */
package com.garsalor.data.model;

public class BalanceModel extends BaseModel {

    private int balance;
    private int diamond;
    private int total_expense;
    private int total_income;

    /**
     * Treats the stored int as hundredths: values over 100 with a remainder use two decimals, e.g.
     * 12345 gives 123.45 and 105 gives 1.05; others print the float as is, e.g. 200 gives 2.0 and
     * 50 gives 0.5.
     */
    public String getBalance() {
        if (balance > 100 && balance % 100 != 0) {
            return String.format("%.2f", Float.valueOf(balance) / 100f);
        } else {
            return String.valueOf(Float.valueOf(balance) / 100f);
        }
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
