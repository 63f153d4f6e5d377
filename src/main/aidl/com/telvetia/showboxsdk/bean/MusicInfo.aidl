package com.telvetia.showboxsdk.bean;

parcelable MusicInfo;
