/*
 * Receives GCloud voice engine events for its VoiceController. An upload result goes to
 * owner.stopRecordCallback with the file ID. A successful download first plays
 * VoiceController.downloadPath, then reports to owner.playCallback. Only code 11 for upload and 13
 * for download count as success; every other code reports 1.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.voice.VoiceCallback;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import org.json.JSONObject;

final class VoiceRecordCallback extends VoiceCallback
{
  VoiceRecordCallback(VoiceController owner)
  {
    this.owner = owner;
  }

  public final void OnApplyMessageKey(int code)
  {
    Log.w("pu->record", "OnApplyMessageKey: code->" + code);
  }

  public final void OnUploadFile(int code, String filePath, String fileId)
  {
    Log.w("pu->record", "OnUploadFile: code->" + code + "filePath->" + filePath + "fileID->" + fileId);
    // On success the callback gets code 0 with data {"fileID": fileId}.
    if (code == 11)
    {
      JSONObject data = new JSONObject();
      try
      {
        data.put("fileID", fileId);
        this.owner.stopRecordCallback.onResult(new ResultBase(0, data));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.owner.stopRecordCallback.onResult(new ResultBase(1, "OnUploadFile fail"));
      }
    }
    else
    {
      this.owner.stopRecordCallback.onResult(new ResultBase(1, "OnUploadFile callback fail"));
    }
  }

  public final void OnDownloadFile(int code, String filePath, String fileId)
  {
    Log.w("pu->record", "OnDownloadFile: code->" + code + "filePath->" + filePath + "fileID->" + fileId);
    if (code == 13)
    {
      // This plays the static downloadPath, not the filePath passed into this method.
      GCloudVoiceEngine.getInstance().PlayRecordedFile(VoiceController.downloadPath);
      
      Log.w("pu->record", "playGCloudVoice");
      JSONObject data = new JSONObject();
      try
      {
        data.put("fileID", fileId);
        this.owner.playCallback.onResult(new ResultBase(0, data));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.owner.playCallback.onResult(new ResultBase(1, "OnDownloadFile fail"));
      }
    }
    else
    {
      this.owner.playCallback.onResult(new ResultBase(1, "OnDownloadFile callback fail"));
    }
  }

  final VoiceController owner;
}
