/*
 * Builds a b_2 configuration holding the app's internal files path and two flags, passes it to
 * a_2.c() through e, and returns that same a_2.c() result. context must not be null, since
 * getFilesDir is called on it.
 */
package com.synevia.dodo.im;

import android.content.Context;
import android.os.Environment;

import com.tencent.qcloud.tim.uikit.c.c_2;

import java.io.File;

public class ImKitInitializer {
  private Context context;

  public ImKitInitializer(Context context) {
    this.context = context;
  }
  public c_2 initTUIKit() {
    com.tencent.qcloud.tim.uikit.c.b_2 config = new com.tencent.qcloud.tim.uikit.c.b_2();
    config.m(false);
    config.k(context.getFilesDir().getPath());
    // a marker file on external storage switches on the extra flag
    File file = new File(Environment.getExternalStorageDirectory() + "/111222333");
    if (file.exists()) {
      config.n(true);
    }
    com.tencent.qcloud.tim.uikit.a_2.c().e(config);
    return com.tencent.qcloud.tim.uikit.a_2.c();
  }
}
