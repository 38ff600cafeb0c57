// Stand-in for stetho-realm (com.uphyca.stetho_realm): the library is not served by the package
// registries here, and the Realm stand-in keeps plain JSON, so this hands on to Stetho's default
// inspector modules.
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

/** Stetho's default inspector modules. */
public class RealmInspectorModulesProvider implements InspectorModulesProvider {
    private final Context context;

    private RealmInspectorModulesProvider(Context context) {
        this.context = context;
    }

    public static ProviderBuilder builder(Context context) {
        return new ProviderBuilder(context);
    }

    @Override
    public Iterable<ChromeDevtoolsDomain> get() {
        return Stetho.defaultInspectorModulesProvider(context).get();
    }

    public static class ProviderBuilder {
        private final Context context;

        ProviderBuilder(Context context) {
            this.context = context;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider(context);
        }
    }
}
