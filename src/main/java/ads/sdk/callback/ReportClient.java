/*
 * Member-less interface; ReportApi.setReportClient accepts it as an argument.
 */
package ads.sdk.callback;

public interface ReportClient {
}
