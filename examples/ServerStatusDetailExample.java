import com.hedera.pbj.runtime.Codec;
import com.hedera.pbj.runtime.ParseException;
import com.hedera.pbj.runtime.UncheckedParseException;
import com.hedera.pbj.runtime.io.buffer.Bytes;
import com.hedera.pbj.runtime.jsonparser.JSONLexer;
import com.hedera.pbj.runtime.jsonparser.JSONParser;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HexFormat;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.selvenix.block.api.ServerStatusDetailResponse;

/**
 * Reads a ServerStatusDetailResponse in protobuf JSON form from the file named on the command
 * line, writes it in protobuf, reads those bytes with the protoc class, then back with the PBJ
 * codec, and prints each step.
 */
public final class ServerStatusDetailExample {
    public static void main(String[] args) throws IOException {
        try {
            // Strict mode is off, with the default depth and size limits. A run with no argument
            // fails here on args[0].
            final ServerStatusDetailResponse response = ServerStatusDetailResponse.JSON.parse(
                    readJson(Path.of(args[0])), false, Codec.DEFAULT_MAX_DEPTH, Codec.DEFAULT_MAX_SIZE);
            final Bytes bytes = ServerStatusDetailResponse.PROTOBUF.toBytes(response);
            System.out.println("PBJ protobuf bytes (" + bytes.length() + "):");
            System.out.println(HexFormat.of().formatHex(bytes.toByteArray()));
            System.out.println("\nRead by the protoc class:");
            // protoc's toString prints the text format. A protoc parse failure is an IOException
            // and is not caught below.
            System.out.println(org.selvenix.block.api.protoc.ServerStatusDetailResponse.parseFrom(bytes.toByteArray()));
            System.out.println("Read back by the PBJ codec, as JSON:");
            System.out.println(ServerStatusDetailResponse.JSON.toJSON(ServerStatusDetailResponse.PROTOBUF.parse(bytes)));
        } catch (ParseException e) {
            System.err.println("Cannot parse " + args[0] + ": " + e.getMessage());
            // Any parse error ends the run with status 1.
            System.exit(1);
        }
    }

    /**
     * The JSON reader of the PBJ runtime recovers from syntax errors and goes on; this one stops
     * at the first, so that a broken file is refused instead of read in part.
     */
    private static JSONParser.ObjContext readJson(Path file) throws IOException, ParseException {
        // syntaxError cannot throw a checked exception, so the ParseException is wrapped. Throwing
        // stops the ANTLR run at the first error.
        final BaseErrorListener failOnError = new BaseErrorListener() {
            @Override
            public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int line, int column, String message,
                    RecognitionException e) {
                throw new UncheckedParseException(new ParseException("line " + line + ":" + column + " " + message));
            }
        };
        final JSONLexer lexer = new JSONLexer(CharStreams.fromPath(file));
        // Without this, the default listener only prints the error to the console and lexing goes
        // on.
        lexer.removeErrorListeners();
        lexer.addErrorListener(failOnError);
        final JSONParser parser = new JSONParser(new CommonTokenStream(lexer));
        // The parser gets the same treatment as the lexer, for the same reason.
        parser.removeErrorListeners();
        parser.addErrorListener(failOnError);
        try {
            // The file's top-level value is read as the message object.
            return parser.json().value().obj();
        } catch (UncheckedParseException e) {
            // The wrapped ParseException is rethrown so main reports it like any other parse
            // failure.
            throw (ParseException) e.getCause();
        }
    }
}
