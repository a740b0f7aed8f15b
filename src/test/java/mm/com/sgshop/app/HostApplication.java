package mm.com.sgshop.app;

/**
 * The app under Robolectric (robolectric.properties): the host gives the application no native
 * library folder, which Fresco's SoLoader reads in SGshopApplication.onCreate, so one is set first.
 */
public class HostApplication extends SGshopApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
