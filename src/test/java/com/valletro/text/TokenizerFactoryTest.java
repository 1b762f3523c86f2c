/*
 * Unit tests for TokenizerFactory.create, which returns a TokenScanner over a string split at the
 * given separators, and for how StreamEventDispatcher treats an observer that throws. A single
 * separator keeps empty fields. A string of several delimiters treats each as a separator and
 * skips empty fields. setDirection(-1) on the AbstractTokenReader makes next read from the end.
 */
package com.valletro.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valletro.stream.StreamListener;

import org.junit.Test;

public class TokenizerFactoryTest {

    @Test
    public void singleSeparatorKeepsEmptyFieldsInPlace() {
        // Fields: 700, "Tencent", the empty field between "##", then 12.5; the trailing '#' yields
        // no fifth field.
        TokenScanner fields = TokenizerFactory.create("700#Tencent##12.5#", "#");
        assertEquals(700L, fields.nextLong());
        assertEquals("Tencent", fields.next());
        assertEquals("", fields.next());
        assertEquals(12.5f, fields.nextFloat(), 0f);
        assertFalse(fields.hasNext());
    }

    @Test
    public void severalDelimitersSkipEmptyFields() {
        // Either '|' or ',' separates, and ",," produces no empty token.
        TokenScanner fields = TokenizerFactory.create("a|b,,c", "|,");
        assertEquals("a", fields.next());
        assertEquals("b", fields.next());
        assertEquals("c", fields.next());
        assertFalse(fields.hasNext());
    }

    @Test
    public void backwardDirectionReadsTheTokensFromTheEnd() {
        TokenScanner fields = TokenizerFactory.create("a|b,,c", "|,");
        ((AbstractTokenReader) fields).setDirection((byte) -1);
        // Backward reading gives the same tokens as forward reading, in reverse order.
        assertEquals("c", fields.next());
        assertEquals("b", fields.next());
        assertEquals("a", fields.next());
        assertFalse(fields.hasNext());
    }

    @Test
    public void backwardDirectionReadsSingleSeparatorTokensWhole() {
        TokenScanner fields = TokenizerFactory.create("700#Tencent", "#");
        ((AbstractTokenReader) fields).setDirection((byte) -1);
        // With one separator, backward reading still returns each field whole, not its characters
        // reversed.
        assertEquals("Tencent", fields.next());
        assertEquals("700", fields.next());
        assertFalse(fields.hasNext());
    }

    @Test
    public void aListenerThatThrowsIsPassedOverAndTheNextStillHearsTheStream() {
        class Listener implements StreamListener {
            final boolean fails;
            int heard;
            Listener(boolean fails) { this.fails = fails; }
            /**
             * Each callback counts first and then throws, so heard shows whether the dispatcher
             * reached it.
             */
            void hear() { heard++; if (fails) throw new IllegalStateException(); }
            public void onStart() { hear(); }
            public void onData(byte[] buf, int from, int to) { hear(); }
            public void onEnd() { hear(); }
        }
        Listener failing = new Listener(true), next = new Listener(false);
        StreamEventDispatcher dispatcher = new StreamEventDispatcher(false, -1);
        dispatcher.addObserver(failing);
        dispatcher.addObserver(next);
        dispatcher.onStart();
        dispatcher.onData(new byte[1], 0, 1);
        dispatcher.onEnd();
        // Three calls each: the failing listener's exceptions do not reach the caller, and the
        // next listener still receives every event.
        assertEquals(3, failing.heard);
        assertEquals(3, next.heard);
    }
}
