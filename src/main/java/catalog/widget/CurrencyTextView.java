/*
 * Shows a price with the app's currency applied whenever text is set. setText strips commas, maps
 * a zero amount to "Price On Demand", and otherwise formats the number for the currency code
 * stored as JSON in preferences. It then places the currency symbol on the side that preference
 * chooses.
 */
package catalog.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import catalog.beans.Currency;
import catalog.utils.Utility;

import com.google.gson.Gson;
import com.dortevel.master.global.GlobalState;

@SuppressLint("NewApi")
public class CurrencyTextView extends TextView {

	@SuppressWarnings("deprecation")
	public CurrencyTextView(Context context) {
		super(context);
	}

	public CurrencyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public CurrencyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setElegantTextHeight(boolean elegant) {
		super.setElegantTextHeight(elegant);
	}

	/**
	 * Whatever BufferType the caller passes, the text is stored as NORMAL.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setText(CharSequence mytext, BufferType type) {

		StringBuilder text = new StringBuilder();

		try { 

			Gson gson = new Gson();
			// With no stored preference, Gson returns null for the JSON, and the later getCode
			// call throws into the catch.
			String defaultcurrency = Utility.getAppPreferences(GlobalState.getInstance().activity).getString("defaultcurrency", null);
			Currency appCurrency = gson.fromJson(defaultcurrency, Currency.class);

			// The original text is discarded, so any failure below, or an empty amount, leaves the
			// view showing an empty string.
			CharSequence amount = Utility.removeCommas(mytext.toString());

			if(amount != null && amount.length() != 0 )	{
				// Only the exact strings "0" and "0.00" count as zero; "0.0" is formatted as a
				// normal price.
				if(amount.toString().equalsIgnoreCase("0") || amount.toString().equalsIgnoreCase("0.00") ){
					text.append("Price On Demand");
				} else {

					// An unrecognised code makes getInstance throw, and so does an unparsable
					// amount. The view is then left empty.
					java.util.Currency currency = java.util.Currency.getInstance(appCurrency.getCode());

					String sUnformattedAmount = Utility.formatNumber(Float.parseFloat(amount+""), appCurrency.getCode());

					String sCurrency =  currency.getSymbol();

					// 1 places the currency symbol before the amount
					if(appCurrency.getIs_left() == 1)
					{
						text.append(sCurrency);
						text.append(" ");
						text.append(sUnformattedAmount);
					}
					else
					{
						text.append(sUnformattedAmount);
						text.append(" ");
						text.append(sCurrency);

					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.setText(text, BufferType.NORMAL);
	}


}
