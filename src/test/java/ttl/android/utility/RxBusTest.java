/*
 * Checks that the shared event bus delivers a post only to a subscriber registered under the same
 * tag with a matching event type, and that a tag stops receiving once it is unregistered.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import io.reactivex.disposables.Disposable;

/** The app's event bus, used the way the home screens use it (unRegister, then register, then post). */
public class RxBusTest {

    @Test
    public void eventsReachTheRegistrationOfTheirTagAndTypeUntilUnregistered() {
        RxBus bus = RxBus.getInstance();
        List<Integer> heights = new ArrayList<>();
        List<Object> scrolls = new ArrayList<>();
        // The bus is one instance for the whole process, so this clears any registration of the
        // tag left behind on it.
        bus.unRegister("PortfoliosLayoutTest");
        Disposable heightSub = bus.register("PortfoliosLayoutTest", Integer.class).subscribe(heights::add);
        Disposable scrollSub = bus.register(RxBusTest.class, Object.class).subscribe(scrolls::add);

        bus.post("PortfoliosLayoutTest", 250);
        // A String posted under the Integer registration's tag is not delivered, and neither is 99
        // under another tag, so heights holds only 250.
        bus.post("PortfoliosLayoutTest", "not an Integer");
        bus.post("OtherTag", 99);
        bus.post(RxBusTest.class, "scrolled");
        bus.unRegister("PortfoliosLayoutTest");
        // After unRegister, 300 is not delivered, while the class-keyed registration still
        // receives "again".
        bus.post("PortfoliosLayoutTest", 300);
        bus.post(RxBusTest.class, "again");

        assertEquals(List.of(250), heights);
        assertEquals(List.of("scrolled", "again"), scrolls);
        heightSub.dispose();
        scrollSub.dispose();
    }
}
