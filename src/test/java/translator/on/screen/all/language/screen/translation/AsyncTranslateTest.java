package translator.on.screen.all.language.screen.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import translator.on.screen.all.language.screen.translation.Model.ResponseModel;

public class AsyncTranslateTest extends AppTestCase {
    private ResponseModel answer;

    private AsyncTranslate translating(String to) {
        return new AsyncTranslate("auto", to, "Hello, my friend.", new AsyncTranslate.OnResponse() {
            @Override
            public void GetAns(ResponseModel modelResponse, Boolean isPopType) {
                answer = modelResponse;
            }
        });
    }

    @Test
    public void sevenPartsFillTheModelInOrderAndFewerKeepTheWholeText() {
        translating("es").onPostExecute("[a,b,c,d,e,f,g,h]");
        for (int part = 0; part < 7; part++) {
            assertEquals(String.valueOf((char) ('a' + part)), answer.getPart(part));
        }
        translating("es").onPostExecute("Hola, mi amigo.");
        assertEquals("Hola, mi amigo.", answer.getPart(0));
    }

    @Test
    public void replyWithoutTheTargetLanguageCallsNothingBack() throws Exception {
        translating("fr").execute();
        settle();
        assertNull(answer);
    }
}
