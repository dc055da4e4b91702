/*
 * Collects several flows into PaymentViewModel, with collectorId picking what each emitted value
 * does. Two ids pass view events to the view model's eventsChannel. One id writes a network flag
 * into the PaymentUiState held in selectedPlan. Every other id turns a list of subscription offers
 * into a Success or StationFailure for that state. Both state updates use compareAndSet retry
 * loops, so concurrent writers to selectedPlan don't overwrite each other's changes.
 */
package app.payment;

import app.enums.PaymentUiState;
import app.enums.UiSubscriptionProduct;
import app.ui.semantics.StationFailure;
import app.ui.semantics.StationResult;
import app.ui.semantics.Success;
import app.subscription.SubscriptionProduct;
import app.subscription.SubscriptionProductId;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Iterator;
import java.util.List;

public final class ViewModelCollector implements FlowCollector {
    public final int collectorId;
    public final PaymentViewModel viewModel;

    /**
     * collectorId is fixed per instance, so one object always plays a single one of the roles
     * chosen in emit.
     */
    public ViewModelCollector(PaymentViewModel paymentViewModel, int i) {
        this.collectorId = i;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // 0 and 1 forward view events, 2 updates the flag in the ui state, the rest maps the offers
        switch (this.collectorId) {
            case 0:
                Object viewEvent = obj;
                // If eventsChannel.emit suspends, COROUTINE_SUSPENDED is passed up so the caller
                // suspends too; any other result is reported as Unit.
                Object emit = this.viewModel.eventsChannel.emit(viewEvent, continuation);
                return emit != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : emit;
            case 1:
                Object viewEvent2 = obj;
                Object emit2 = this.viewModel.eventsChannel.emit(viewEvent2, continuation);
                return emit2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : emit2;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow = this.viewModel.selectedPlan;
                Object paymentUiState;
                // Reads the current state and tries to swap in a copy that keeps the selected
                // product and the products but takes the new flag; if the state changed
                // concurrently, the swap fails and the loop rereads and retries.
                while (!mutableStateFlow.compareAndSet(paymentUiState = mutableStateFlow.getValue(),
                        ((PaymentUiState) paymentUiState).copy(((PaymentUiState) paymentUiState).getSelectedProductId(), ((PaymentUiState) paymentUiState).getProducts(), booleanValue))) {
                }
                return Unit.INSTANCE;
            default:
                List offers = (List) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.selectedPlan;
                Object currentValue;
                PaymentUiState paymentUiState2;
                StationResult stationResult;
                // The whole offer search runs again on every retry; the offers don't change, so
                // only the state being copied differs between attempts.
                do {
                    Object value;
                    currentValue = value = mutableStateFlow2.getValue();
                    paymentUiState2 = (PaymentUiState) value;
                    Iterable available;
                    // An empty list takes the same path as a missing plan and yields
                    // StationFailure(null).
                    if (!offers.isEmpty()) {
                        available = offers;
                    } else {
                        available = null;
                    }
                    if (available != null) {
                        // the products are only complete when all three plans (ad-free year, premium year and the
                        // shorter premium plan) are on offer
                        Iterator iterator = available.iterator();
                        Object candidate;
                        // Linear search where, with duplicate types, the first matching offer
                        // wins. A non-SubscriptionProduct element throws ClassCastException.
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            // A null element makes getProduct throw NullPointerException, so
                            // offers must hold no nulls.
                            candidate = iterator.next();
                        } while (((SubscriptionProduct) candidate).getProduct() != SubscriptionProductId.PREMIUM_YEAR);
                        // Example: offers [PREMIUM_YEAR, AD_FREE_YEAR] find the year plan here,
                        // but the PREMIUM_MONTH search below returns null, so products stays null
                        // and the state gets StationFailure(null).
                        SubscriptionProduct premiumYear = (SubscriptionProduct) candidate;
                        UiSubscriptionProduct products;
                        if (premiumYear != null) {
                            Iterator iterator1 = available.iterator();
                            Object candidate1;
                            do {
                                if (!iterator1.hasNext()) {
                                    candidate1 = null;
                                    break;
                                }
                                candidate1 = iterator1.next();
                            } while (((SubscriptionProduct) candidate1).getProduct() != SubscriptionProductId.PREMIUM_MONTH);
                            SubscriptionProduct premiumHalfYear = (SubscriptionProduct) candidate1;
                            if (premiumHalfYear != null) {
                                Iterator iterator2 = available.iterator();
                                Object candidate2;
                                do {
                                    if (!iterator2.hasNext()) {
                                        candidate2 = null;
                                        break;
                                    }
                                    candidate2 = iterator2.next();
                                } while (((SubscriptionProduct) candidate2).getProduct() != SubscriptionProductId.AD_FREE_YEAR);
                                SubscriptionProduct adFreeYear = (SubscriptionProduct) candidate2;
                                if (adFreeYear != null) {
                                    // The argument order is ad-free year, premium year, then the
                                    // PREMIUM_MONTH offer.
                                    products = new UiSubscriptionProduct(adFreeYear, premiumYear, premiumHalfYear);
                                } else {
                                    products = null;
                                }
                            } else {
                                products = null;
                            }
                        } else {
                            products = null;
                        }
                        // The result is Success only when all three searches succeed; every other
                        // branch ends in StationFailure(null).
                        stationResult = products != null ? new Success(products) : new StationFailure(null);
                    } else {
                        stationResult = new StationFailure(null);
                    }
                } while (!mutableStateFlow2.compareAndSet(currentValue, paymentUiState2.copy(paymentUiState2.getSelectedProductId(), stationResult, paymentUiState2.isNetworkAvailable())));
                // Returns Unit only after a swap has succeeded, so the new products are in
                // selectedPlan before the next offer list is handled.
                return Unit.INSTANCE;
        }
    }
}
