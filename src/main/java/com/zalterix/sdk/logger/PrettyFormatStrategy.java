/*
 * Wraps the library's pretty strategy so callers use only this package's types. The private
 * constructor makes the Builder the only way in: each setter forwards to a library builder and
 * returns this, build wraps the library result, and log forwards every call unchanged.
 */
package com.zalterix.sdk.logger;

/**
 * 带边框、线程和方法信息的日志格式（交给 com.orhanobut.logger.PrettyFormatStrategy）
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private final com.orhanobut.logger.PrettyFormatStrategy strategy;

    private PrettyFormatStrategy(com.orhanobut.logger.PrettyFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class Builder {
        /**
         * Every setting lives only in this library builder; this class keeps no copies.
         */
        private final com.orhanobut.logger.PrettyFormatStrategy.Builder builder =
                com.orhanobut.logger.PrettyFormatStrategy.newBuilder();

        public Builder showThreadInfo(boolean showThreadInfo) {
            builder.showThreadInfo(showThreadInfo);
            return this;
        }

        public Builder methodCount(int methodCount) {
            builder.methodCount(methodCount);
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            builder.methodOffset(methodOffset);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        /**
         * Each call builds a new library strategy from the current settings.
         */
        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(builder.build());
        }
    }
}
