/*
 * Uses reflection to check that each public field of ReconnectConfig_ holds "reconnect." followed
 * by its own name in camel case, and that there are exactly eight such fields.
 */
package org.selvenix.consensus.reconnect.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ReconnectConfigTest {
    private static final Pattern UNDERSCORE_AND_LETTER = Pattern.compile("_(.)");

    @Test
    void everyKeyIsThePrefixedCamelCaseOfItsName() throws IllegalAccessException {
        final Field[] keys = ReconnectConfig_.class.getFields();
        for (Field key : keys) {
            // For a field named MAX_ACK_DELAY, lowercasing gives max_ack_delay, and each
            // underscore with the letter after it becomes that letter in upper case, giving
            // maxAckDelay.
            final String camelCase = UNDERSCORE_AND_LETTER.matcher(key.getName().toLowerCase())
                    .replaceAll(m -> m.group(1).toUpperCase());
            assertEquals("reconnect." + camelCase, key.get(null), key.getName());
        }
        assertEquals(8, keys.length);
    }
}
