// Stand-in for Firebase Remote Config ConfigUpdate: a real-time update, which never comes here.
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
