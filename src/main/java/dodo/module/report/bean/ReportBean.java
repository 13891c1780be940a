/*
 * An empty class with no fields or methods, carrying no data.
 */
package dodo.module.report.bean;

@SuppressWarnings("unused")
public class ReportBean {

}
