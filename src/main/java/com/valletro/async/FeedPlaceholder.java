package com.valletro.async;

class FeedPlaceholder {
}
