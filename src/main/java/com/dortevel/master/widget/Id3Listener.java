package com.dortevel.master.widget;

import com.google.android.exoplayer.metadata.id3.Id3Frame;

import java.util.List;

/**
 * A listener for ID3 metadata update events.
 */
public interface Id3Listener {

  /**
   * Invoked when there is a change in the metadata.
   *
   * @param id3Frames The latest ID3 frames.
   */
  void onId3Metadata(List<Id3Frame> id3Frames);

}
