/*
 * Static setters that write the package-private prefs, context and both Retrofit fields of a
 * CdnNoticeManager; each only assigns its argument, and the manager's request methods dereference
 * these fields, so they must be set before any request runs.
 */
package app.cdn;

import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Retrofit;

public final class  CdnNoticeInjector {
   public static void injectContext(CdnNoticeManager target, Context argument) {
      target.context = argument;
   }

   public static void injectFileRetrofit(CdnNoticeManager target, Retrofit argument) {
      target.fileRetrofit = argument;
   }

   public static void injectPrefs(CdnNoticeManager target, SharedPreferences argument) {
      target.prefs = argument;
   }

   public static void injectRetrofit(CdnNoticeManager target, Retrofit argument) {
      target.retrofit = argument;
   }
}
