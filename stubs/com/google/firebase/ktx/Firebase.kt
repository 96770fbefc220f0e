// Stand-in for Firebase KTX: the receiver object of the Firebase.* extensions (e.g. Firebase.remoteConfig).
package com.google.firebase.ktx

object Firebase
