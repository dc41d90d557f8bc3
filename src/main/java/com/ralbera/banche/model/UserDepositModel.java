/*
 * Holds deposit and account values extending BaseModel: two strings, two doubles, four ints and
 * one flag. Each field is read and written through a plain getter/setter pair with no checks.
 * Every numeric field starts at 0 except targetNumber and cumulant.
 */
package com.ralbera.banche.model;

public class UserDepositModel extends BaseModel {

    private String statesTypes;
    private double amendmentAmount;
    private double deposit;
    private int grade_0;
    private int grade_1;
    /**
     * targetNumber and cumulant start at -1 rather than 0, so a value that was never set stays -1
     * and differs from a set value of 0.
     */
    private int targetNumber = -1;
    private int cumulant = -1;
    private boolean isManaged;
    private String accountStates;

    public String getStatesTypes() {
        return statesTypes;
    }

    public void setStatesTypes(String statesTypes) {
        this.statesTypes = statesTypes;
    }

    public double getAmendmentAmount() {
        return amendmentAmount;
    }

    public void setAmendmentAmount(double amendmentAmount) {
        this.amendmentAmount = amendmentAmount;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getGrade_0() {
        return grade_0;
    }

    public void setGrade_0(int grade_0) {
        this.grade_0 = grade_0;
    }

    public int getGrade_1() {
        return grade_1;
    }

    public void setGrade_1(int grade_1) {
        this.grade_1 = grade_1;
    }

    public int getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(int targetNumber) {
        this.targetNumber = targetNumber;
    }

    public int getCumulant() {
        return cumulant;
    }

    public void setCumulant(int cumulant) {
        this.cumulant = cumulant;
    }

    /**
     * Under JavaBeans naming, isIsManaged and setIsManaged form a property called isManaged,
     * matching the field name.
     */
    public boolean isIsManaged() {
        return isManaged;
    }

    public void setIsManaged(boolean isManaged) {
        this.isManaged = isManaged;
    }

    public String getAccountStates() {
        return accountStates;
    }

    public void setAccountStates(String accountStates) {
        this.accountStates = accountStates;
    }
}
