package cn.brironia.model;

/**
 * 返回月份碳排放情况的bean
 * <p>
 * 参数名	数据类型	说明	备注
 * carbon	string	碳排放	单位：Kg
 * reduce_oil	string	减少燃油	单位：升
 * reduce_carbon	string	减少碳排放	单位：Kg
 * oil	string	油耗	单位：升
 * travel_days	string	行程天数	单位：天
 * no_travel_days	string	上月未行驶天数	单位：天
 */

public class CarbonBean_month {
    /**
     * All values are strings. Units follow the table above: kg for carbon, litres for oil, days
     * for the day counts.
     */
    public String carbon;
    public String reduce_oil;
    public String reduce_carbon;
    public String oil;
    public String travel_days;
    public String no_travel_days;
}
