/*
 * Evaluates arithmetic typed after a leading '=': splitString turns the text into tokens, and
 * calculateAnswer evaluates them with one stack of numbers and one of pending operators, returning
 * a chat Component with either the result or an error. Tokenizing runs in a fixed order: split on
 * operator characters, drop empty tokens with clearTokens, then rewrite unary minus with
 * fixNegative, which uses operandEnd. calculateAnswer first rejects unbalanced brackets, then
 * checks each token's characters, then applies operators by the priorities set in the constructor.
 * The shown methods only read the fields after construction, so both chat hooks can share one
 * instance.
 */
package me.ralvelia.calculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;
import java.util.Stack;

import net.minecraft.network.chat.Component;

public class Calculator {

    /**
     * Characters that end a number token during splitting and count as operators during
     * evaluation; brackets are included, so each bracket becomes its own token.
     */
    public char[] allOperations = {'+', '-', '*', '/', '(', ')', '^'};

    /**
     * Characters a token may contain; ',' is absent because splitString has already turned it into
     * '.', and a space or letter, as in "=2 + 3", makes calculateAnswer answer with the
     * wrong-character message.
     */
    public String allowedCharacters = "01234567890+-*/.()^";

    /**
     * Higher values bind tighter; brackets get -1 so a binary operator never reduces past an open
     * '(' on the stack.
     */
    public HashMap<Character, Integer> operationsPriority = new HashMap<>();

    public Calculator(){
        operationsPriority.put('(', -1);
        operationsPriority.put(')', -1);
        operationsPriority.put('+', 1);
        operationsPriority.put('-', 1);
        operationsPriority.put('*', 2);
        operationsPriority.put('/', 2);
        operationsPriority.put('^', 3);
    }

    /**
     * Precondition: inputText is non-empty, as charAt(0) throws otherwise. Example: "=2,5*-3"
     * first splits into 2.5, *, an empty token, -, 3; clearTokens drops the empty token and
     * fixNegative yields 2.5 * ( 0 - 3 ).
     */
    public ArrayList<String> splitString(String inputText){

        ArrayList<String> tokens = new ArrayList<>();
        // Text without the leading '=' yields an empty list, which calculateAnswer reports with
        // the generic error.
        if (inputText.charAt(0) != '='){
            return tokens;
        }


        inputText = inputText.substring(1);
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < inputText.length(); i++){
            char currentChar = inputText.charAt(i);
            // Everything that is not an operator, including spaces and letters, stays in the
            // current token and is left for hasWrongCharacters to reject.
            if (!isOperation(currentChar, allOperations)){
                if (currentChar == ','){
                    token.append('.');
                } else {
                    token.append(currentChar);
                }
            } else {
                // The pending token is flushed even when empty, e.g. between two adjacent
                // operators; clearTokens removes those later.
                tokens.add(token.toString());
                tokens.add(String.valueOf(currentChar));
                token = new StringBuilder();
            }
        }
        // Flushes the final number, which no operator follows.
        tokens.add(token.toString());
        tokens = clearTokens(tokens);
        tokens = fixNegative(tokens);

        return tokens;
    }

    public boolean isOperation(char character, char[] operations){
        for (char operation : operations){
            if (operation == character){
                return true;
            }
        }
        return false;
    }

    public Component calculateAnswer(ArrayList<String> tokens){
        return calculateAnswer(tokens, false);
    }
    /**
     * Returns a two-decimal result or one of four error messages; isServerside picks literal
     * English text instead of translation keys, which are resolved from the client's language
     * files.
     */
    public Component calculateAnswer(ArrayList<String> tokens, boolean isServerside){
        Stack<Float> numbers = new Stack<>();
        Stack<Character> operations = new Stack<>();

        // The counts of '(' and ')' must match, and no ')' may come before its '('.
        if (!checkBrackets(tokens)){
            return isServerside ? Component.literal("Wrong Brackets").withColor(0xFF8100)
                                : Component.translatable("message.mineculator.wrong_brackets").withColor(0xFF8100);
        }

        for (String token : tokens){
            if (hasWrongCharacters(token)){
                return isServerside ? Component.literal("Wrong Character").withColor(0xFFC800)
                                    : Component.translatable("message.mineculator.wrong_character").withColor(0xFFC800);
            }

            if (token.length() == 1){
                if (isOperation(token.charAt(0), allOperations)){
                    char operation = token.charAt(0);

                    // With no pending operator there is nothing to compare against, so the
                    // operator is simply pushed.
                    if (operations.empty()){
                        operations.add(operation);
                        continue;
                    }

                    if (getPriority(operation) == -1){
                        if (operation == '('){
                            operations.add(operation);
                            continue;
                        }

                        // closing bracket: apply operations back to the matching '('
                        while (operations.peek() != '('){
                            // Each reduction needs two numbers; a missing operand, as in "(2+)",
                            // gives the wrong-formula message when ')' tries to apply '+' to the
                            // single number 2.
                            if (numbers.empty()){
                                return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                                    : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
                            }

                            float number2 = numbers.pop();
                            if (numbers.empty()){
                                return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                                    : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
                            }

                            float number1 = numbers.pop();

                            float newNumber = makeOperation(number1, operations.pop(), number2);
                            numbers.add(newNumber);
                        }
                        // Discards the matching '(' so later operators can reduce past this
                        // finished group.
                        operations.pop();
                    }
                    else {
                        // Every pending operator of equal or higher priority, down to the nearest
                        // '(', is applied before this one is pushed. Example: in 2-3*4-5, the last
                        // '-' reduces 3*4 to 12 and then 2-12 to -10.
                        while (!operations.empty() && getPriority(operation) <= getPriority(operations.peek())){
                            if (!numbers.empty()){
                                float number2 = numbers.pop();

                                if (!numbers.empty()){
                                    float number1 = numbers.pop();

                                    float newNumber = makeOperation(number1, operations.pop(), number2);
                                    numbers.add(newNumber);
                                } else {
                                    return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                                        : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
                                }
                            } else {
                                return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                                    : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
                            }

                        }
                        operations.add(operation);
                    }

                } else{
                    // A single-character non-operator token is pushed only if isFloat accepts it,
                    // so a lone digit is pushed and a token it rejects is not.
                    if (isFloat(token)){
                        numbers.add(Float.parseFloat(token));
                    }
                }
            } else {
                if (isFloat(token)){
                    numbers.add(Float.parseFloat(token));
                }
            }
        }

        // Applies the remaining operators from the top of the stack down; no '(' is left here
        // because each one was removed by its ')'. Example: 2+3*4 leaves [2,3,4] and [+,*], so 3*4
        // = 12 is applied first and then 2+12 = 14.
        while(!operations.empty()){

            if (numbers.empty()){
                return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                    : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
            }

            float number2 = numbers.pop();


            if (numbers.empty()){
                return isServerside ? Component.literal("Wrong Formula").withColor(0xFF0000)
                                    : Component.translatable("message.mineculator.wrong_formula").withColor(0xFF0000);
            }

            float number1 = numbers.pop();

            float newNumber = makeOperation(number1, operations.pop(), number2);
            numbers.add(newNumber);
        }


        // %.2f rounds to two places using the default locale's decimal mark, e.g. 10/4 shows 2.50
        // and 1/0 shows Infinity; a bare "=" leaves no number and gets the generic error.
        if (!numbers.empty()) {
            return Component.literal(String.format("%.2f", numbers.pop())).withColor(0x42B3F5);
        } else{
            return isServerside ? Component.literal("Error").withColor(0xA5051E)
                                : Component.translatable("message.mineculator.error").withColor(0xA5051E);
        }
    }
                           
    /**
     * Unboxes the map value, so every character passed must be a key; callers pass only operators
     * from allOperations, and all seven have an entry.
     */
    public int getPriority(char operation){
        return operationsPriority.get(operation);
    }

    /**
     * Float arithmetic: dividing by zero gives Infinity or NaN instead of throwing, and '^' is
     * computed in double and then narrowed back to float.
     */
    public float makeOperation(float number1, char operation, float number2){

        return switch (operation) {
            case '+' -> number1 + number2;
            case '-' -> number1 - number2;
            case '*' -> number1 * number2;
            case '/' -> number1 / number2;
            case '^' -> (float) Math.pow(number1, number2);
            default -> number1;
        };
    }

    /**
     * Returns true at the first character outside allowedCharacters; an empty token passes.
     */
    public boolean hasWrongCharacters(String inputString){
        for (int i = 0; i < inputString.length(); i++){
            if (!allowedCharacters.contains(String.valueOf(inputString.charAt(i)))){
                return true;
            }
        }
        return false;
    }

    // the scanner parses with the root locale, whose decimal separator is '.' whatever the default
    public boolean isFloat(String number){
        Scanner scanner = new Scanner(number).useLocale(Locale.ROOT);
        return scanner.hasNextFloat();
    }

    /**
     * Counts brackets in order and fails as soon as closings outnumber openings, e.g. ")(" fails
     * at the first token although the totals match.
     */
    public boolean checkBrackets(ArrayList<String> tokens){
        int openBrackets = 0;
        int closeBrackets = 0;

        for (String token : tokens){
            if (token.equals("(")){
                openBrackets++;
            }
            if (token.equals(")")){
                closeBrackets++;
            }
            if (closeBrackets > openBrackets){
                return false;
            }
        }

        return openBrackets == closeBrackets;
    }

    /**
     * Drops the empty strings left where two operators touch or where the text starts or ends with
     * one, e.g. "=(2)" splits into "", (, 2, ), "".
     */
    public ArrayList<String> clearTokens(ArrayList<String> tokens){
        ArrayList<String> newTokens = new ArrayList<>();
        for (String token : tokens){
            if (!token.isEmpty()){
                newTokens.add(token);
            }
        }
        return newTokens;
    }

    // rewrites a unary minus "-x" as "(0-x)"
    public ArrayList<String> fixNegative(ArrayList<String> tokens){
        // Example: "5*-3" becomes 5 * ( 0 - 3 ). The following number, or the whole bracketed
        // group that follows, is wrapped. A minus after a number or ')', or as the last token,
        // stays binary.
        ArrayList<String> newTokens = new ArrayList<>();
        for (int i = 0; i < tokens.size(); i++){
            if (tokens.get(i).equals("-")){
                if (i + 1 >= tokens.size()){
                    newTokens.add(tokens.get(i));
                } else if (i == 0){
                    // Unary minus is wrapped as its own group, so it binds tighter than '^':
                    // "-2^2" becomes ( 0 - 2 ) ^ 2, which evaluates to 4.
                    newTokens.add("(");
                    newTokens.add("0");
                    newTokens.add("-");
                    int end = operandEnd(tokens, i+1);
                    // The operand goes through fixNegative again so minuses inside a bracketed
                    // group are rewritten too: "-(-2)" becomes ( 0 - ( ( 0 - 2 ) ) ), which
                    // evaluates to 2.
                    newTokens.addAll(fixNegative(new ArrayList<>(tokens.subList(i+1, end+1))));
                    newTokens.add(")");
                    // Skips the consumed operand; the loop's increment then moves to the token
                    // after it.
                    i = end;
                } else if (isOperation(tokens.get(i-1).charAt(0), allOperations) && !tokens.get(i-1).equals(")")){
                    newTokens.add("(");
                    newTokens.add("0");
                    newTokens.add("-");
                    int end = operandEnd(tokens, i+1);
                    newTokens.addAll(fixNegative(new ArrayList<>(tokens.subList(i+1, end+1))));
                    newTokens.add(")");
                    i = end;
                } else{
                    newTokens.add(tokens.get(i));
                }
            } else{
                newTokens.add(tokens.get(i));
            }
        }
        return newTokens;
    }

    // index of the last token of the operand at start: that token, or the ')' closing a '(' there
    public int operandEnd(ArrayList<String> tokens, int start){
        // Returns start when that token is not '(', and the last index when a '(' is never closed.
        int depth = 0;
        for (int i = start; i < tokens.size(); i++){
            if (tokens.get(i).equals("(")){
                depth++;
            } else if (tokens.get(i).equals(")")){
                depth--;
            }
            if (depth <= 0){
                return i;
            }
        }
        return tokens.size() - 1;
    }
}
