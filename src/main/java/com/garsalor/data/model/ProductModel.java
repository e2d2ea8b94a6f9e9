/*
 * Describes a purchasable product: its diamond count, price, icon, id and an optional
 * RechargePrize holding a count, a tag and a list of Logs entries. Every accessor passes its field
 * through unchanged except getPrice, which scales the stored price down by 100 and returns text.
 * Because nothing is initialised, getRecharge_prize and getLogs return null until something sets
 * them.
 */
package com.garsalor.data.model;

import java.text.DecimalFormat;
import java.util.List;

public class ProductModel {

    private RechargePrize recharge_prize;
    private int diamond_num;
    /**
     * Stored in hundredths of the amount getPrice shows, so 600 is shown as 6.0.
     */
    private double price;
    private String icon;
    private int id;

    public int getDiamond_num() {
        return diamond_num;
    }

    public void setDiamond_num(int diamond_num) {
        this.diamond_num = diamond_num;
    }

    /**
     * Divides by 100. For prices above 100 that aren't whole multiples of 100, "#.00" gives two
     * decimals, e.g. 1250 becomes "12.50". All other prices use String.valueOf, e.g. 600 becomes
     * "6.0" and 50 becomes "0.5", so the output has no fixed number of decimals.
     */
    public String getPrice() {
        if (price > 100 && price % 100 != 0) {
            return  new DecimalFormat("#.00").format(price / 100);
        } else {
            return String.valueOf(price / 100);
        }
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecharge_prize(RechargePrize recharge_prize) {
        this.recharge_prize = recharge_prize;
    }

    public RechargePrize getRecharge_prize() {
        return recharge_prize;
    }

    /**
     * A prize tied to the product, with a count, a tag and per-activity log entries.
     */
    public static class RechargePrize {

        private int nums;
        private String tag;
        private List<Logs> logs;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<Logs> getLogs() {
            return logs;
        }

        public void setLogs(List<Logs> logs) {
            this.logs = logs;
        }

        /**
         * One entry of a prize log, naming an activity by id, name and type along with a count and
         * a type string.
         */
        public static class Logs {

            private int num;
            private String activity_name;
            private int activity_type;
            private String type;
            private int activity_id;

            public int getNum() {
                return num;
            }

            public void setNum(int getNum) {
                this.num = getNum;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public int getActivity_type() {
                return activity_type;
            }

            public void setActivity_type(int activity_type) {
                this.activity_type = activity_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }
        }
    }
}
