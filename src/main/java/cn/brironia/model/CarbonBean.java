/*
 * Carries a status code and the carbon data of one car, with the chart series, month summary,
 * current-month totals and history totals each in its own nested class. Every class in the tree
 * implements Serializable, so the whole object can go through Java serialization, for example as a
 * Serializable extra. Most measurements are Strings such as "33.91", while day counts, the level
 * and the car id are ints. The toString methods nest, so printing the root prints the data subtree
 * through DataBean and those nested classes that override it.
 */
package cn.brironia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 年数据页面 bean
 */
public class CarbonBean implements Serializable {

    /**
     * status : 200
     * data : {"car_id":248,"lately_month_data":{"carbon_chart_data":[{"date":"2016-12","carbon":"33.91"},{"date":"2017-01","carbon":"14.34"},{"date":"2017-02","carbon":"0.00"},{"date":"2017-03","carbon":"0.00"},{"date":"2017-04","carbon":"0.00"},{"date":"2017-05","carbon":"0.00"},{"date":"2017-06","carbon":"0.00"},{"date":"2017-07","carbon":"0.00"},{"date":"2017-08","carbon":"0.00"},{"date":"2017-09","carbon":"0.00"},{"date":"2017-10","carbon":"0.00"},{"date":"2017-11","carbon":"0.00"}],"carbon_reduce_chart_data":[{"date":"2016-12","carbon_reduce":"29.12"},{"date":"2017-01","carbon_reduce":"13.24"},{"date":"2017-02","carbon_reduce":"0.00"},{"date":"2017-03","carbon_reduce":"0.00"},{"date":"2017-04","carbon_reduce":"0.00"},{"date":"2017-05","carbon_reduce":"0.00"},{"date":"2017-06","carbon_reduce":"0.00"},{"date":"2017-07","carbon_reduce":"0.00"},{"date":"2017-08","carbon_reduce":"0.00"},{"date":"2017-09","carbon_reduce":"0.00"},{"date":"2017-10","carbon_reduce":"0.00"},{"date":"2017-11","carbon_reduce":"0.00"}]},"month_data":{"carbon_reduce":"15.17","carbon_driver_reduce":"30.56","reduce_oil":"6.78","greater":"24.84","level":5},"current_month_data":{"total_carbon":"0.56","total_oil":"0.24","driver_days":11,"nodriver_days":13,"nodriver_carbon":"0"},"history_data":{"days":30,"trip_rate":"0.46","total_oil":"0.15","reduction_oil":"0.74"}}
     */

    private int status;
    /**
     * data is null until set, and each nested section can also be null, so callers walk getData
     * and then the section, checking each step.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Each value appears twice, once from the field and once from its getter, so status 200
        // prints as status=200 and getStatus()=200, and the data text is built twice as well.
        return "CarbonBean [status=" + status + ", data=" + data
                + ", getStatus()=" + getStatus() + ", getData()=" + getData()
                + "]";
    }

    /**
     * Holds the payload under data: the car id and the four sections. It must keep implementing
     * Serializable, because serializing the root reaches it through the data field, and a
     * non-serializable member would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * car_id : 248
         * lately_month_data : {"carbon_chart_data":[{"date":"2016-12","carbon":"33.91"},{"date":"2017-01","carbon":"14.34"},{"date":"2017-02","carbon":"0.00"},{"date":"2017-03","carbon":"0.00"},{"date":"2017-04","carbon":"0.00"},{"date":"2017-05","carbon":"0.00"},{"date":"2017-06","carbon":"0.00"},{"date":"2017-07","carbon":"0.00"},{"date":"2017-08","carbon":"0.00"},{"date":"2017-09","carbon":"0.00"},{"date":"2017-10","carbon":"0.00"},{"date":"2017-11","carbon":"0.00"}],"carbon_reduce_chart_data":[{"date":"2016-12","carbon_reduce":"29.12"},{"date":"2017-01","carbon_reduce":"13.24"},{"date":"2017-02","carbon_reduce":"0.00"},{"date":"2017-03","carbon_reduce":"0.00"},{"date":"2017-04","carbon_reduce":"0.00"},{"date":"2017-05","carbon_reduce":"0.00"},{"date":"2017-06","carbon_reduce":"0.00"},{"date":"2017-07","carbon_reduce":"0.00"},{"date":"2017-08","carbon_reduce":"0.00"},{"date":"2017-09","carbon_reduce":"0.00"},{"date":"2017-10","carbon_reduce":"0.00"},{"date":"2017-11","carbon_reduce":"0.00"}]}
         * month_data : {"carbon_reduce":"15.17","carbon_driver_reduce":"30.56","reduce_oil":"6.78","greater":"24.84","level":5}
         * current_month_data : {"total_carbon":"0.56","total_oil":"0.24","driver_days":11,"nodriver_days":13,"nodriver_carbon":"0"}
         * history_data : {"days":30,"trip_rate":"0.46","total_oil":"0.15","reduction_oil":"0.74"}
         */

        private int car_id;
        /**
         * The car id is an int, 248 in the sample, and reads 0 when never set.
         */
        private LatelyMonthDataBean lately_month_data;
        private MonthDataBean month_data;
        private CurrentMonthDataBean current_month_data;
        private HistoryDataBean history_data;

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public LatelyMonthDataBean getLately_month_data() {
            return lately_month_data;
        }

        public void setLately_month_data(LatelyMonthDataBean lately_month_data) {
            this.lately_month_data = lately_month_data;
        }

        public MonthDataBean getMonth_data() {
            return month_data;
        }

        public void setMonth_data(MonthDataBean month_data) {
            this.month_data = month_data;
        }

        public CurrentMonthDataBean getCurrent_month_data() {
            return current_month_data;
        }

        public void setCurrent_month_data(CurrentMonthDataBean current_month_data) {
            this.current_month_data = current_month_data;
        }

        public HistoryDataBean getHistory_data() {
            return history_data;
        }

        public void setHistory_data(HistoryDataBean history_data) {
            this.history_data = history_data;
        }

        @Override
        public String toString() {
            // LatelyMonthDataBean and CurrentMonthDataBean do not override toString, so those two
            // sections print in the default Object form of class name and hash, while month_data
            // and history_data print their fields.
            return "DataBean [car_id=" + car_id + ", lately_month_data="
                    + lately_month_data + ", month_data=" + month_data
                    + ", current_month_data=" + current_month_data
                    + ", history_data=" + history_data + "]";
        }


        /**
         * Holds the two chart series as lists of date and value pairs; in the sample both list the
         * same dates in the same order. Nothing in this class ties the two lists together, so
         * pairing entries must go by their date fields or by index.
         */
        public static class LatelyMonthDataBean implements Serializable {
            /**
             * The List fields are typed by the interface, so Java serialization succeeds only when
             * the concrete list assigned is itself serializable, as ArrayList is.
             */
            private List<CarbonChartDataBean> carbon_chart_data;
            private List<CarbonReduceChartDataBean> carbon_reduce_chart_data;

            /**
             * Returns the stored list itself, not a copy, so changes made by the caller show
             * through this bean; it is null when unset.
             */
            public List<CarbonChartDataBean> getCarbon_chart_data() {
                return carbon_chart_data;
            }

            public void setCarbon_chart_data(List<CarbonChartDataBean> carbon_chart_data) {
                this.carbon_chart_data = carbon_chart_data;
            }

            public List<CarbonReduceChartDataBean> getCarbon_reduce_chart_data() {
                return carbon_reduce_chart_data;
            }

            /**
             * Setting replaces the whole list reference; there is no merge with earlier entries.
             */
            public void setCarbon_reduce_chart_data(List<CarbonReduceChartDataBean> carbon_reduce_chart_data) {
                this.carbon_reduce_chart_data = carbon_reduce_chart_data;
            }

            /**
             * carbon_reduce_chart_data : [{"date":"2016-12","carbon_reduce":"29.12"},{"date":"2017-01","carbon_reduce":"0"},{"date":"2017-02","carbon_reduce":"0.00"},{"date":"2017-03","carbon_reduce":"0.00"},{"date":"2017-04","carbon_reduce":"0.00"},{"date":"2017-05","carbon_reduce":"0.00"},{"date":"2017-06","carbon_reduce":"0.00"},{"date":"2017-07","carbon_reduce":"0.00"},{"date":"2017-08","carbon_reduce":"0.00"},{"date":"2017-09","carbon_reduce":"0.00"},{"date":"2017-10","carbon_reduce":"0.00"},{"date":"2017-11","carbon_reduce":"0.00"}]
             * carbon_chart_data : [{"date":"2016-12","carbon":"33.91"},{"date":"2017-01","carbon":"0"},{"date":"2017-02","carbon":"0.00"},{"date":"2017-03","carbon":"0.00"},{"date":"2017-04","carbon":"0.00"},{"date":"2017-05","carbon":"0.00"},{"date":"2017-06","carbon":"0.00"},{"date":"2017-07","carbon":"0.00"},{"date":"2017-08","carbon":"0.00"},{"date":"2017-09","carbon":"0.00"},{"date":"2017-10","carbon":"0.00"},{"date":"2017-11","carbon":"0.00"}]
             */

            public static class CarbonReduceChartDataBean implements Serializable {
                /**
                 * date : 2016-12
                 * carbon_reduce : 29.12
                 */

                private String date;
                /**
                 * The reduction amount is text, such as "29.12" in the sample, and zero appears
                 * both as "0.00" and as "0" in the samples, so numeric parsing must accept both
                 * forms.
                 */
                private String carbon_reduce;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getCarbon_reduce() {
                    return carbon_reduce;
                }

                public void setCarbon_reduce(String carbon_reduce) {
                    this.carbon_reduce = carbon_reduce;
                }
            }

            /**
             * One point of the carbon series, holding a date string and a carbon value kept as
             * text like "33.91".
             */
            public static class CarbonChartDataBean implements Serializable {
                /**
                 * date : 2016-12
                 * carbon : 33.91
                 */

                private String date;
                /**
                 * Parsing with Double.parseDouble gives 33.91 for the sample text, and throws
                 * NullPointerException when the field was never set.
                 */
                private String carbon;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getCarbon() {
                    return carbon;
                }

                public void setCarbon(String carbon) {
                    this.carbon = carbon;
                }
            }
        }

        /**
         * Summary figures: carbon_reduce, carbon_driver_reduce, reduce_oil and greater as text,
         * plus an int level.
         */
        public static class MonthDataBean implements Serializable {
            /**
             * carbon_reduce : 15.17
             * carbon_driver_reduce : 30.56
             * reduce_oil : 6.78
             * greater : 24.84
             * level : 5
             */

            private String carbon_reduce;
            private String carbon_driver_reduce;
            private String reduce_oil;
            private String greater;
            /**
             * level is the only int here and reads 0 when unset, so 0 cannot be told apart from a
             * missing value.
             */
            private int level;

            public String getCarbon_reduce() {
                return carbon_reduce;
            }

            public void setCarbon_reduce(String carbon_reduce) {
                this.carbon_reduce = carbon_reduce;
            }

            public String getCarbon_driver_reduce() {
                return carbon_driver_reduce;
            }

            public void setCarbon_driver_reduce(String carbon_driver_reduce) {
                this.carbon_driver_reduce = carbon_driver_reduce;
            }

            public String getReduce_oil() {
                return reduce_oil;
            }

            public void setReduce_oil(String reduce_oil) {
                this.reduce_oil = reduce_oil;
            }

            public String getGreater() {
                return greater;
            }

            public void setGreater(String greater) {
                this.greater = greater;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            @Override
            public String toString() {
                // Prints every field in order with no quotes around the Strings, so the sample
                // renders as carbon_reduce=15.17 through level=5.
                return "MonthDataBean [carbon_reduce=" + carbon_reduce
                        + ", carbon_driver_reduce=" + carbon_driver_reduce
                        + ", reduce_oil=" + reduce_oil + ", greater=" + greater
                        + ", level=" + level + "]";
            }
        }

        /**
         * Current-month totals: total_carbon, total_oil and nodriver_carbon as text, and the
         * driver_days and nodriver_days counts as ints.
         */
        public static class CurrentMonthDataBean implements Serializable {
            /**
             * total_carbon : 0.56
             * total_oil : 0.24
             * driver_days : 11
             * nodriver_days : 13
             * nodriver_carbon : 0
             */

            private String total_carbon;
            private String total_oil;
            /**
             * The two day counts are ints, 11 and 13 in the sample, and both read 0 until set.
             */
            private int driver_days;
            private int nodriver_days;
            /**
             * nodriver_carbon is text like the other amounts, though the sample gives it as "0"
             * without decimals, so parsing should not assume two decimal places.
             */
            private String nodriver_carbon;

            public String getTotal_oil() {
                return total_oil;
            }

            public void setTotal_oil(String total_oil) {
                this.total_oil = total_oil;
            }

            public String getTotal_carbon() {
                return total_carbon;
            }

            public void setTotal_carbon(String total_carbon) {
                this.total_carbon = total_carbon;
            }

            public int getDriver_days() {
                return driver_days;
            }

            public void setDriver_days(int driver_days) {
                this.driver_days = driver_days;
            }

            public int getNodriver_days() {
                return nodriver_days;
            }

            public void setNodriver_days(int nodriver_days) {
                this.nodriver_days = nodriver_days;
            }

            public String getNodriver_carbon() {
                return nodriver_carbon;
            }

            public void setNodriver_carbon(String nodriver_carbon) {
                this.nodriver_carbon = nodriver_carbon;
            }
        }

        /**
         * History figures: an int days count and trip_rate, total_oil and reduction_oil as text;
         * in the sample days is 30 and trip_rate is "0.46".
         */
        public static class HistoryDataBean implements Serializable {
            /**
             * days : 30
             * trip_rate : 0.46
             * total_oil : 0.15
             * reduction_oil : 0.74
             */

            private int days;
            /**
             * trip_rate is a String, so using it as a number requires parsing, which yields 0.46
             * for the sample text.
             */
            private String trip_rate;
            /**
             * This total_oil is a separate field from the one in CurrentMonthDataBean; each
             * section keeps its own value.
             */
            private String total_oil;
            private String reduction_oil;

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public String getTrip_rate() {
                return trip_rate;
            }

            public void setTrip_rate(String trip_rate) {
                this.trip_rate = trip_rate;
            }

            public String getTotal_oil() {
                return total_oil;
            }

            public void setTotal_oil(String total_oil) {
                this.total_oil = total_oil;
            }

            public String getReduction_oil() {
                return reduction_oil;
            }

            public void setReduction_oil(String reduction_oil) {
                this.reduction_oil = reduction_oil;
            }

            @Override
            public String toString() {
                // Prints days bare as an int and the three text fields unquoted, so the sample
                // renders as days=30, trip_rate=0.46, total_oil=0.15, reduction_oil=0.74.
                return "HistoryDataBean [days=" + days + ", trip_rate="
                        + trip_rate + ", total_oil=" + total_oil
                        + ", reduction_oil=" + reduction_oil + "]";
            }
        }
    }
}
