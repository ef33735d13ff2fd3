package com.jalveren.gamesdk.voice;

import com.tencent.gcloud.voice.IGCloudVoiceNotify;

/**
 * Base for the SDK's listeners of the GCloud voice engine's notifications.
 */
public abstract class VoiceCallback implements IGCloudVoiceNotify {
}
