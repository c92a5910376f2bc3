// Stand-in for Umeng Push (com.umeng.message), written from this project's callers. The vendor SDK
// needs the vendor's push servers and its classes do not run on a JVM; see PushAgent.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
