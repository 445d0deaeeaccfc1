/*
 * Checks the calculator by splitting a chat line into tokens and evaluating them, then comparing
 * the shown text and colour. Answers always show two decimals. Each error case gives a fixed text
 * and colour.
 */
package me.ralvelia.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CalculatorTest {
    private final Calculator calculator = new Calculator();

    @BeforeAll
    static void pinLocaleAndLoadLanguage() throws IOException {
        Locale.setDefault(Locale.ENGLISH);
        // Error answers are translation keys, so they are resolved to English here; without this,
        // getString would return the bare key.
        Language.load("mineculator");
    }

    @Test
    void precedenceUnaryMinusAndDecimals() {
        // 2-3*4-5 = 2-12-5 = -15, which shows that multiplication binds tighter and that
        // subtraction runs left to right.
        assertAnswer("-15.00", "=2-3*4-5");
        assertAnswer("18.00", "=1+2*3^2-1");
        // The result is 64, so powers are grouped left to right: (2^3)^2 = 8^2, not 2^9 = 512.
        assertAnswer("64.00", "=2^3^2");
        // Division groups left to right, 8/2/2 = 4/2 = 2, not 8/1.
        assertAnswer("2.00", "=8/2/2");
        assertAnswer("0.00", "=(1+2)-3");
        assertAnswer("-15.00", "=5*-3");
        assertAnswer("2.00", "=-3+5");
        assertAnswer("-5.00", "=-(2+3)");
        assertAnswer("3.00", "=1.5*2");
        // A comma is taken as a decimal point, just like the "1.5" in the line above.
        assertAnswer("3.00", "=1,5*2");
        assertAnswer("0.50", "=0.5");
    }

    @Test
    void errorsAnswerTheServerTextsAndTheirTranslations() {
        assertError("Wrong Brackets", 0xFF8100, "=(1+2");
        // The counts of brackets match, but ")" comes before its "(", which is still a bracket
        // error.
        assertError("Wrong Brackets", 0xFF8100, "=1+2)(3");
        assertError("Wrong Character", 0xFFC800, "=2+a");
        assertError("Wrong Formula", 0xFF0000, "=*2+3");
        assertError("Error", 0xA5051E, "=");
    }

    private void assertAnswer(String expected, String line) {
        assertEquals(expected, calculator.calculateAnswer(calculator.splitString(line)).getString(), line);
    }

    private void assertError(String text, int color, String line) {
        ArrayList<String> tokens = calculator.splitString(line);
        // The same tokens go through both calculateAnswer overloads, with and without the true
        // flag, and both must give the same text and colour.
        for (Component answer : new Component[] {calculator.calculateAnswer(tokens, true), calculator.calculateAnswer(tokens)}) {
            assertEquals(text, answer.getString(), line);
            assertEquals(color, answer.getColor(), line);
        }
    }
}
