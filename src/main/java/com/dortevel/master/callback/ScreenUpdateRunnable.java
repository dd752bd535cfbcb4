/*
 * Applies one handler message to the navigator's current screen. The message's what field is
 * matched against EventType ordinals, and obj is read as a ComponentHolder. Each branch is a
 * separate if, but only one ordinal can match. Screen_17 takes only search results and Screen_21
 * takes form results, while other screens take data and dirty-state refreshes.
 */
package com.dortevel.master.callback;

import android.os.Message;
import android.view.View;

import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.EventType;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.fragment.screen.Screen_21;
import com.dortevel.master.global.GlobalState;

class ScreenUpdateRunnable implements Runnable {

	final ScreenNavigator owner;
	final Message message;

	ScreenUpdateRunnable(ScreenNavigator owner, final Message message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		int type = message.what;
		ComponentHolder object = (ComponentHolder) (message.obj);

		// This guard runs before every branch, so messages that arrive while no screen is current
		// are dropped.
		if (owner.currentScreen == null) {
			return;
		}

		if (type == EventType.SCREEN_DATA_UPDATE.ordinal()) {
			if (!(owner.currentScreen instanceof Screen_17)) {
				// Here object.type carries a screen id. A match rebuilds the visible screen, while
				// an update for any other screen only redraws the current one.
				if (owner.currentScreen.screenId == object.type) {
					GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
					GlobalState.getInstance().contentFrame.setVisibility(View.GONE);

					try {
						// The list is cleared only when dirtyFlag is nonzero; otherwise it is kept
						// as it is before refreshScreenProperties reloads the screen.
						if (owner.currentScreen.dirtyFlag != 0) {
							owner.currentScreen.componentList.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					owner.refreshScreenProperties(owner.currentScreen.screenId);
				} else {
					owner.currentScreen.updateView();
				}
			}
		}

		if (type == EventType.SCREEN_DIRTY_FINISHED.ordinal()) {
			if (owner.currentScreen instanceof ScreenFragmentSplash) {
				owner.currentScreen.updateView();
			} else if (!(owner.currentScreen instanceof Screen_17)) {
				owner.updateDirtyScreen();
			}
		}


		if (type == EventType.SEARCH_DATA_UPDATE.ordinal()) {
			if (owner.currentScreen instanceof Screen_17) {
				GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
				GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
				((Screen_17) GlobalState.getInstance().screenNavigator.currentScreen).onDataReceive(
						object.json, object.url);
			}
		}

		if (type == EventType.DYNAMIC_FORMRESULT.ordinal()) {
			if (owner.currentScreen instanceof Screen_21) {
				((Screen_21) owner.currentScreen).result(message.arg1);
			}
		}

		// Calling the component data update event on current screen
		if (type == EventType.COMPONENT_DATA_UPDATE.ordinal()) {
			// The ScreenComponent is stored as the view's tag, and its data JSON object is passed
			// on as a string. A missing data key throws and is caught and logged.
			ScreenComponent component = (ScreenComponent) (object.view).getTag();

			try {
				((ScreenComponent) component).upDateView(object.view,
						object.json.getJSONObject("data").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (type == EventType.TAB_SCREEN_RESULT.ordinal()) {

			GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
			GlobalState.getInstance().contentFrame.setVisibility(View.GONE);

		}

	}
}
