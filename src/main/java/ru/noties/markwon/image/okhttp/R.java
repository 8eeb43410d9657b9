package ru.noties.markwon.image.okhttp;

@SuppressWarnings({"unused", "WeakerAccess", "CanBeFinal"})
public final class R {

    private R() {}

    public static final class id {
        private id() {}
        public static final int markwon_drawables_scheduler = 0x7f0a028a;
    }
}
