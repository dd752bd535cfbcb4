package com.dortevel.master.widget;

import com.google.android.exoplayer.text.Cue;

import java.util.List;

/**
 * A listener for changes in the text cues to be rendered.
*/
public interface CueListener {

  /**
   * Invoked when there is a change in the {@link Cue}s.
   *
   * @param cues  The {@link Cue}s.
   */
  void onCuesChanged(List<Cue> cues);

}
