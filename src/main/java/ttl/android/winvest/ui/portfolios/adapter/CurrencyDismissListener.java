/*
 * Applies the currency picked in the popup. It stores the pick on the adapter and relabels the
 * selector title. A foreign code triggers a rate request through the controller, while the base
 * code republishes the selector row's own rate string through the LiveData. Last, it records the
 * code as the current selection.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import com.welnerix.android.view.i18n.LanguageManager;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.CommFling;

class CurrencyDismissListener implements IDialogDismissListener {
    final CurrencyClickListener clickListener;

    CurrencyDismissListener(CurrencyClickListener clickListener1) {
        clickListener = clickListener1;
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        // A null result means the popup closed without a pick, and nothing changes.
        if (obj != null) {
            clickListener.adapter.selectedCurrency = (CommFling) obj;
            CommSelectType commSelectType = clickListener.adapter.selectedCurrency.getSelectType();
            clickListener.view.setText(LanguageManager.getInstance().getLabel(commSelectType.getLabelID()));
            // With USD selected and HKD as base: picking JPY asks the controller, passing
            // exchangeRates' entry for JPY; picking HKD posts the row's mvSub; picking USD again
            // does nothing. The request is skipped when no controller is set.
            if (!clickListener.adapter.selectedCurrencyCode.equals(commSelectType.getCode()) && !clickListener.adapter.currencyId.equals(commSelectType.getCode())) {
                if (clickListener.adapter.currencyConversionController != null) {
                    clickListener.adapter.currencyConversionController.getCurrencyExchangeRate(commSelectType.getCode(),
                            (String) clickListener.adapter.exchangeRates.get(commSelectType.getCode()),
                            clickListener.adapter.clientCode, clickListener.adapter.clientName);
                }
            } else if (clickListener.adapter.currencyId.equals(commSelectType.getCode())) {
                clickListener.adapter.mvExchangeRateLiveData.setValue(clickListener.data.mvSub);
            }
            // Updated only after the comparisons, so they see the previous selection.
            clickListener.adapter.selectedCurrencyCode = commSelectType.getCode();
        }
    }
}
