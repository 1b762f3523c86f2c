package com.valravel.webpin.crypto;

/*
	Parameter-type marker that selects GcTask's package-private constructor.
*/
interface Marker {}
