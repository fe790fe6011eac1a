package com.google.android.libraries.kids.creative.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.google.android.libraries.kids.creative.client.CreativeApiConstants;
import com.google.android.libraries.kids.creative.context.CreativeContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;

import stubs.server.CreativeServer;

/**
 * Makes each test a new process of the app on a device that reaches the stand-in Creative server.
 */
public final class TestHost {

  /**
   * CreativeContext is a process-wide singleton, and Robolectric keeps statics between tests, so
   * each test starts from a new one.
   */
  public static Application newProcess() throws ReflectiveOperationException {
    Field instance = CreativeContext.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    return RuntimeEnvironment.getApplication();
  }

  public static Application application() {
    return RuntimeEnvironment.getApplication();
  }

  /** A new process with the stand-in server running and CreativeApiConstants.host pointing at it. */
  public static Application newProcessWithServer() throws Exception {
    Application application = newProcess();
    CreativeServer.startShared();
    CreativeApiConstants.host = "localhost";
    return signPackage(application);
  }

  /**
   * Holds the app's background work from now on, to be run by the test in the order it was queued.
   */
  public static List<Runnable> queueBackgroundWork(Application application)
      throws ReflectiveOperationException {
    List<Runnable> queued = new ArrayList<>();
    Field executor = CreativeContext.class.getDeclaredField("executor");
    executor.setAccessible(true);
    executor.set(CreativeContext.get(application), (Executor) queued::add);
    return queued;
  }

  /** An installed app is signed, which ApiKeyCredentials reads. */
  public static Application signPackage(Application application) {
    shadowOf(application.getPackageManager())
        .getInternalMutablePackageInfo(application.getPackageName())
        .signatures = new Signature[] {new Signature("30820122300d06092a864886f70d0101")};
    return application;
  }
}
