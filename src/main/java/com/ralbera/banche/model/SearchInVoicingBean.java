/*
 * Holds the list of matching invoice titles. Each ListBean entry carries company and personal
 * name, dutyParagraph, the company's address, office number, bank and account, and the recipient's
 * phone, mailbox and address, plus a note. Everything is read-only. ListBean is Serializable, so a
 * single entry can be passed in an Intent or a Bundle.
 */
package com.ralbera.banche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Saved invoice titles that match a search.
 */
public class SearchInVoicingBean extends BaseModel {

    /**
     * Null when the answer held no list; callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * Both companyName and personalName are kept, and nothing here picks one over the other.
         */
        private String companyName;
        private String personalName;
        private String dutyParagraph;
        private String companyAddress;
        private String companyOfficeNumber;
        private String bankOfDeposit;
        /**
         * bankAccount and recipientPhone are longs. They hold digits only, drop leading zeros, and
         * cannot go past Long.MAX_VALUE, which has 19 digits.
         */
        private long bankAccount;
        private long recipientPhone;
        private String recipientMailBox;
        private String recipientAddress;
        private String note;

        public String getCompanyName() {
            return companyName;
        }

        public String getPersonalName() {
            return personalName;
        }

        public String getDutyParagraph() {
            return dutyParagraph;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyOfficeNumber() {
            return companyOfficeNumber;
        }

        public String getBankOfDeposit() {
            return bankOfDeposit;
        }

        public long getBankAccount() {
            return bankAccount;
        }

        public long getRecipientPhone() {
            return recipientPhone;
        }

        public String getRecipientMailBox() {
            return recipientMailBox;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public String getNote() {
            return note;
        }
    }
}
