// Stand-in for Google Cloud Messaging (messaging service, not rebuilt): a type only; the app
// declares fields of it and calls none of its members.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
