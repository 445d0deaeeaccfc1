/*
 * Evaluates arithmetic typed after a leading '=' and returns either the answer or an error as a
 * message object. splitString turns the raw text into number and operator tokens, and
 * calculateAnswer expects that list. It checks brackets first, then rejects tokens with characters
 * outside allowedCharacters. After that it evaluates by operator precedence with one stack of
 * floats and one of operator characters, and reduces pairs through getPriority and makeOperation.
 * Each error it detects returns a message built from a key instead of throwing.
 */
package me.ralvelia.mineculator.calculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;
import java.util.Stack;

import net.minecraft.class_2561;

public class Calculator {
    /**
     * splitString cuts the text at these characters, and calculateAnswer treats them as operators,
     * so each of them needs an entry in operationsPriority.
     */
    public char[] allOperations = {'+', '-', '*', '/', '(', ')'};
    /**
     * hasWrongCharacters checks every character of every token against this string, so a single
     * space or letter rejects the whole formula.
     */
    public String allowedCharacters = "01234567890+-*/.()";
    public HashMap<Character, Integer> operationsPriority = new HashMap<>();

    public Calculator() {
        // Brackets get -1 so that any arithmetic operator outranks an open bracket on the stack,
        // and the reduction loops stop when they reach one.
        operationsPriority.put('(', -1);
        operationsPriority.put(')', -1);
        operationsPriority.put('+',   1);
        operationsPriority.put('-',   1);
        operationsPriority.put('*',   2);
        operationsPriority.put('/',   2);
    }

    /**
     * Returns an empty list when the text has no leading '='. Each operator closes the current
     * token even when that token is empty, so "=(2+3)" gives "", "(", "2", "+", "3", ")", "". The
     * empty strings are skipped later because isFloat rejects them.
     */
    public ArrayList<String> splitString(String inputText) {
        ArrayList<String> tokens = new ArrayList<>();

        if (inputText.charAt(0) != '=') {
            return tokens;
        }

        inputText = inputText.substring(1);

        StringBuilder token = new StringBuilder();
        //Splitting the text into numbers and arithmetical operations, commas become decimal points
        for (int i = 0; i < inputText.length(); i++) {
            char currentChar = inputText.charAt(i);
            if (isOperation(currentChar, allOperations)) {
                tokens.add(token.toString());
                tokens.add(String.valueOf(currentChar));
                token = new StringBuilder();
            } else if (currentChar == ',') {
                token.append('.');
            } else {
                token.append(currentChar);
            }
        }
        tokens.add(token.toString());
        return tokens;
    }

    public boolean isOperation(char character, char[] operations) {
        for (char operation: operations) {
            if (operation == character) {return true;}
        }
        return false;
    }

    /**
     * checkBrackets must run first so that every ')' finds a '(' on the operator stack. Trace of
     * "=(1+2)*3": '(' is pushed and '+' outranks it, so it is pushed too. Then ')' reduces 1+2 to
     * 3 and drops the '(', '*' goes onto the empty stack, and the final loop computes 3*3, which
     * is shown as 9.00.
     */
    public class_2561 calculateAnswer(ArrayList<String> tokens) {
        Stack<Float> numbers = new Stack<>();
        Stack<Character> operations = new Stack<>();
        class_2561 message;

        float number1, number2, newNumber;
        char operation;

        if (!checkBrackets(tokens)) {
            message = class_2561.method_43471("message.mineculator.wrong_brackets").method_54663(0xFF8100);
            return message;
        }

        for (String token : tokens) {
            if (hasWrongCharacters(token)) {
                message = class_2561.method_43471("message.mineculator.wrong_character").method_54663(0xFFC800);
                return message;
            }

            // A single-character token is either an operator or one digit, and longer tokens can
            // only be numbers.
            if (token.length() == 1) {
                if (isOperation(token.charAt(0), allOperations)) {
                    operation = token.charAt(0);

                    if (operations.empty()) {
                        operations.add(operation);
                        continue;
                    }

                    // An opening bracket is pushed unconditionally. A closing bracket reduces down
                    // to the matching '(' and discards it, and the ')' itself is never pushed.
                    if (getPriority(operation) == -1) {
                        if (operation == '(') {
                            operations.add(operation);
                            continue;
                        }
                        while (operations.peek() != '(') {
                            // Each reduction needs two operands; "=(*2)" finds only the 2 before
                            // the ')' and returns wrong_formula.
                            if (numbers.empty()) {
                                message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                                return message;
                            }
                            number2 = numbers.pop();
                            if (numbers.empty()) {
                                message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                                return message;
                            }
                            number1 = numbers.pop();
                            newNumber = makeOperation(number1, operations.pop(), number2);
                            numbers.add(newNumber);
                        }
                        operations.pop();
                        continue;
                    }

                    // An operator that does not outrank the top applies every pending operator of
                    // equal or higher priority, down to the nearest '(', before being pushed. For
                    // "=2-3*4+5", the '+' triggers 3*4=12 and 2-12=-10, and -10+5=-5 follows at
                    // the end.
                    if (getPriority(operation) > getPriority(operations.peek())) {
                        operations.add(operation);
                        continue;
                    }

                    while (!operations.empty() && getPriority(operation) <= getPriority(operations.peek())) {
                        if (numbers.empty()) {
                            message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                            return message;
                        }

                        number2 = numbers.pop();
                        if (numbers.empty()) {
                            message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                            return message;
                        }
                        number1 = numbers.pop();
                        newNumber = makeOperation(number1, operations.pop(), number2);
                        numbers.add(newNumber);
                    }
                    operations.add(operation);
                    continue;
                }

                if (isFloat(token)) {
                    numbers.add(Float.parseFloat(token));
                }
                continue;
            }

            // A longer token that fails isFloat, such as "1.2.3", is dropped without an error,
            // which can leave the stacks short of an operand later on.
            if (isFloat(token)) {
                numbers.add(Float.parseFloat(token));
            }
        }
        // Applies the remaining operators from the top of the stack down. A lone operator, as in
        // "=-3", runs out of operands here and returns wrong_formula.
        while (!operations.empty()) {
            if (numbers.empty()) {
                message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                return message;
            }
            number2 = numbers.pop();
            if (numbers.empty()) {
                message = class_2561.method_43471("message.mineculator.wrong_formula").method_54663(0xFF0000);
                return message;
            }
            number1 = numbers.pop();
            newNumber = makeOperation(number1, operations.pop(), number2);
            numbers.add(newNumber);
        }

        // Only the top number is shown, formatted to two decimals in the default locale, so 7/2
        // appears as 3.50 or 3,50. Division by zero gives a float infinity or NaN rather than an
        // error. When the stack is empty, as for "=" alone, the generic error key is used.
        if (!numbers.empty()) {
            message = class_2561.method_43470(String.format("%.2f", numbers.pop())).method_54663(0x42B3F5);
        } else {
            message = class_2561.method_43471("message.mineculator.error").method_54663(0xA5051E);
        }
        return message;
    }

    /**
     * Unboxes the map value, so a character with no entry throws NullPointerException.
     */
    public int getPriority(char operation) { return operationsPriority.get(operation); }

    /**
     * Operands keep the order of the stack pops: for 8-3, 3 is popped first as number2, so the
     * result is 5. Any other character returns number1 unchanged.
     */
    public float makeOperation(float number1, char operation, float number2) {
        return switch (operation) {
            case '+' -> number1 + number2;
            case '-' -> number1 - number2;
            case '*' -> number1 * number2;
            case '/' -> number1 / number2;
            default -> number1;
        };
    }

    public boolean hasWrongCharacters(String input_string) {
        for (int i = 0; i < input_string.length(); i++) {
            if (!allowedCharacters.contains(String.valueOf(input_string.charAt(i)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scanner judges the dotted token in the root locale, whatever the default locale. The value
     * itself is later read by Float.parseFloat from the same token.
     */
    public boolean isFloat(String number) {
        Scanner scanner = new Scanner(number).useLocale(Locale.ROOT);
        return scanner.hasNextFloat();
    }

    /**
     * The totals of '(' and ')' must match, and no ')' may come before its '('.
     */
    public boolean checkBrackets(ArrayList<String> tokens) {
        // Counting in a single pass with an early exit also checks order: "=)(" has equal totals
        // but fails at the ')'.
        int openBrackets = 0;
        int closeBrackets = 0;

        for (String token: tokens) {
            if (token.equals("(")) {
                openBrackets += 1;
            }
            if (token.equals(")")) {
                closeBrackets += 1;
            }
            if (closeBrackets > openBrackets) {
                return false;
            }
        }
        // Writes the open-bracket count to standard output each time the scan finishes.
        System.out.println(openBrackets);
        return openBrackets == closeBrackets;
    }
}
