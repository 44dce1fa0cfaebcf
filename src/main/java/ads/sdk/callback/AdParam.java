/*
 * Member-less interface; FinishBinder.bind takes it as its argument.
 */
package ads.sdk.callback;

public interface AdParam {
}
