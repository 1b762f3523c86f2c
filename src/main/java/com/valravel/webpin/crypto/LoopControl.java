package com.valravel.webpin.crypto;

/*
	Loop guard read by the entropy classes: a nonzero state makes their loops stop early.
*/
class LoopControl {
    static int state;
}
