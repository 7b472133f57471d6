/*
 * Part of the host, Robolectric, not of the app. Robolectric's own shadows of TabActivity,
 * ActivityGroup, TabHost and TabHost.TabSpec fake the tabs (no indicator views, no child
 * activities); these empty ones, listed under shadows= in robolectric.properties, take their
 * place so that the real framework code and LocalActivityManager run. LocalActivityManager then
 * asks SdkSandboxActivityAuthority about each child intent with a null context; no child of
 * this app is a sandbox activity.
 */
package host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public class RRA_HostShadows {

    @Implements(ActivityGroup.class)
    public static class RRA_ShadowActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RRA_ShadowTabActivity extends RRA_ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RRA_ShadowTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RRA_ShadowTabSpec {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class RRA_ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
