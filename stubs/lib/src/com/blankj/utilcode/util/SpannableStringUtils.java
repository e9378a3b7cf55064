// Stand-in for utilcode 1.x SpannableStringUtils: builds a styled text (underline only here).
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

public class SpannableStringUtils {
    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final CharSequence text;
        private boolean underline;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * Only underline is supported here; utilcode's Builder has many more style setters and
         * append.
         */
        public Builder setUnderline() {
            underline = true;
            return this;
        }

        public SpannableStringBuilder create() {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            if (underline) sb.setSpan(new UnderlineSpan(), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }
}
