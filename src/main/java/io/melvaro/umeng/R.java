package io.melvaro.umeng;

public final class R {

    private R() { }
}
