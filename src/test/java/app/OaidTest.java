/*
 * Exercises the device advertising-id providers under Robolectric. Each provider is given a Rec
 * listener through setListener, and run idles the main looper until that listener holds an id or
 * has been told no id is available. Static id fields on the vendor client classes, plus shadowed
 * package and bind-service state, decide which path a provider takes; reset clears those static
 * fields after each test. Later tests check how MultiDelegate stores an id in OaidStore or falls
 * back to DeviceIds, what launching the main activity does for a given manufacturer, and how
 * binder read errors are wrapped.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.*;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import app.helper.DeviceResizeHelper;
import app.oaid.*;
import app.wrapper.MultiDelegate;
import callbacks.*;
import device.DeviceIds;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Keeps the last id reported and counts the no-id calls, so a check that done is 1 also fails
     * if a provider gives up twice.
     */
    static class Rec implements Listener {
        String id; int done;
        public void onOaidReceived(String s) { id = s; }
        public void onOaidUnavailable() { done++; }
    }

    static Rec run(Controller c) throws Exception {
        Rec r = new Rec();
        c.setListener(r);
        // Polls at most 300 times, 10 ms apart, so for about three seconds. Each round idles the
        // main looper so work the provider posted there can run, and the loop stops as soon as
        // either callback has fired.
        for (int i = 0; i < 300 && r.id == null && r.done == 0; i++) { Thread.sleep(10); shadowOf(getMainLooper()).idle(); }
        return r;
    }

    /**
     * Builds a fake service that answers every transaction. With a null id it writes a
     * SecurityException into the reply; otherwise it writes a no-exception header followed by the
     * id string.
     */
    static Binder binder(String id) {
        return new Binder() {
            protected boolean onTransact(int code, Parcel d, Parcel r, int f) {
                if (id == null) r.writeException(new SecurityException("denied")); else { r.writeNoException(); r.writeString(id); }
                return true;
            }
        };
    }

    /**
     * The vendor clients keep their ids in static fields, so clearing them here stops one test's
     * id from being seen by the next.
     */
    @After public void reset() { com.hihonor.ads.identifier.AdvertisingIdClient.id = null; com.huawei.hms.ads.identifier.AdvertisingIdClient.id = null; }

    @Test public void honorReportsIdOrNone() throws Exception {
        // With no id set, the provider gives up exactly once.
        assertEquals(1, run(new HonorIdProvider(app)).done);
        com.hihonor.ads.identifier.AdvertisingIdClient.id = "hon-1";
        HonorIdProvider p = new HonorIdProvider(app);
        assertTrue(p.isReady());
        assertEquals("hon-1", run(p).id);
    }

    @Test public void huaweiReportsIdOrNone() throws Exception {
        HuaweiIdProvider p = new HuaweiIdProvider(app);
        // Readiness follows whether the package is installed in the shadow package manager: before
        // the install the provider is not ready and gives up.
        assertFalse(p.isReady());
        assertEquals(1, run(p).done);
        PackageInfo pi = new PackageInfo(); pi.packageName = "com.huawei.hms";
        shadowOf(app.getPackageManager()).installPackage(pi);
        assertTrue(p.isReady());
        com.huawei.hms.ads.identifier.AdvertisingIdClient.id = "hw-1";
        assertEquals("hw-1", run(p).id);
    }

    @Test public void unsupportedProviderIsDoneAtOnce() {
        Rec r = new Rec();
        // This provider gives up inside setListener itself, so done is already 1 when the call
        // returns and no polling is needed.
        ProfileInstallerTask t = new ProfileInstallerTask(0);
        t.setListener(r);
        assertFalse(t.isReady());
        assertEquals(1, r.done);
    }

    @Test public void vendorServicesGiveTheirBinderId() throws Exception {
        // The shadow hands this binder back as the default bound service, so vendor kinds 0, 4, 5,
        // 6 and 7 all read oaid-7 through it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("x", "y"), binder("oaid-7"));
        for (int v : new int[] {0, 4, 5, 6, 7}) assertEquals("oaid-7", run(new DeviceResizeHelper(app, v)).id);
        PackageInfo pi = new PackageInfo(); pi.packageName = "com.zui.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(pi);
        // With only this package installed, kind 6 is ready but kind 4 is not, so readiness is
        // decided per kind.
        assertTrue(new DeviceResizeHelper(app, 6).isReady());
        assertFalse(new DeviceResizeHelper(app, 4).isReady());
    }

    @Test public void failingBinderEmptyIdOrNoBindGiveNone() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("x", "y"), binder(null));
        // A binder that replies with an exception ends in a single give-up, and so does one that
        // replies with an empty id.
        assertEquals(1, run(new DeviceResizeHelper(app, 5)).done);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("x", "y"), binder(""));
        assertEquals(1, run(new DeviceResizeHelper(app, 6)).done);
        // With the component unbindable, the bind fails and kind 0 gives up synchronously inside
        // setListener, without any looper idling.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"));
        Rec r = new Rec();
        new DeviceResizeHelper(app, 0).setListener(r);
        assertEquals(1, r.done);
    }

    @Test public void multiDelegateStoresIdOrFallsBack() {
        MultiDelegate md = new MultiDelegate(0, app);
        md.onOaidReceived("id-9");
        assertEquals("id-9", OaidStore.current.oaid);
        DeviceIds.fallbackId = null;
        Settings.Secure.putString(app.getContentResolver(), "android_id", "abc123");
        md.onOaidReceived("");
        assertNull(DeviceIds.fallbackId);
        // With this android_id set, the no-id path fills DeviceIds.fallbackId.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "9774d56d682e549c");
        md.onOaidUnavailable();
        assertNotNull(DeviceIds.fallbackId);
    }

    /**
     * Sets the shadow manufacturer, clears the stored id and drives the main activity through
     * setup, so whatever the activity does at startup runs for that maker.
     */
    static void start(String maker) {
        org.robolectric.shadows.ShadowBuild.setManufacturer(maker);
        OaidStore.current.oaid = null;
        org.robolectric.Robolectric.buildActivity(com.alnera.orsnjxuc.MainActivity.class).setup();
    }

    @Test public void appStartFetchesHonorId() throws Exception {
        com.hihonor.ads.identifier.AdvertisingIdClient.id = "hon-2";
        start("HONOR");
        // Uses the same bounded polling as run, waiting on the stored id instead of on a listener.
        for (int i = 0; i < 300 && OaidStore.current.oaid == null; i++) { Thread.sleep(10); shadowOf(getMainLooper()).idle(); }
        assertEquals("hon-2", OaidStore.current.oaid);
    }

    @Test public void appStartOnUnservedMakerFallsBack() {
        DeviceIds.fallbackId = null;
        // For this maker, the fallback id is set synchronously during setup and no id is stored.
        start("Acme");
        assertNotNull(DeviceIds.fallbackId);
        assertNull(OaidStore.current.oaid);
    }

    @Test public void binderReaderErrorsAreWrapped() throws Exception {
        Binder b = binder("x");
        // The reader lambda receives the binder itself, and its result comes back unchanged.
        assertEquals("r", new MultiDelegate(0, (BinderIdReader) x -> x == b ? "r" : null).getIdFromBinder(b));
        // A runtime exception from the reader comes out as an OaidException with that exception as
        // its cause, while a RemoteException passes through unwrapped with its message.
        try { new MultiDelegate(0, (BinderIdReader) x -> { throw new IllegalStateException("boom"); }).getIdFromBinder(b); fail(); }
        catch (OaidException e) { assertTrue(e.getCause() instanceof IllegalStateException); }
        try { new MultiDelegate(0, (BinderIdReader) x -> { throw new RemoteException("gone"); }).getIdFromBinder(b); fail(); }
        catch (RemoteException e) { assertEquals("gone", e.getMessage()); }
    }
}
