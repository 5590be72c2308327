// Stand-in for Umeng push 3.x com.umeng.message.entity.UMessage (not served by Maven Central):
// a push message as the push channel hands it over.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    /** true when the user tapped the notification, false when it was dismissed */
    public boolean clickOrDismiss;
    public Map<String, String> extra = new HashMap<>();
}
