package app.json.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltario.repo.model.NAccountUser;
import com.zaltario.repo.model.NUpgrade;

import org.junit.Test;

import app.net.CoroutineUtils;

/** The server sends numbers and flags as strings, empty strings and numbers alike. */
public class LenientJsonTest {

    /**
     * This is built through createGsonBuilder, so the tests exercise the application's own
     * adapters.
     */
    private final Gson gson = CoroutineUtils.createGsonBuilder().create();

    @Test
    public void readsNumbersSentAsStrings() {
        NAccountUser user = gson.fromJson("{\"uid\":\"42\",\"name\":\"13800000000\",\"picurl\":\"\",\"nick\":\"Ann\","
                + "\"sid\":7,\"tid\":\"9\",\"tname\":\"t\",\"member\":\"1\",\"expire\":\"2027-01-01\",\"accesstoken\":\"tok\"}",
                NAccountUser.class);
        assertEquals(42L, user.getUid());
        assertEquals(9L, user.getTid());
        assertEquals(1, user.getMember());
        assertEquals("Ann", user.getNickname());
    }

    @Test
    public void unreadableNumbersBecomeZero() {
        // An empty string and a non-number both read as 0, while a real number passes through
        // unchanged.
        NUpgrade upgrade = gson.fromJson("{\"upgradetype\":\"\",\"friend_list\":\"x\",\"me_location\":5}", NUpgrade.class);
        assertEquals(0, upgrade.upgradetype);
        assertEquals(0, upgrade.friend_list);
        assertEquals(5, upgrade.me_location);
    }

    @Test
    public void booleansAcceptWordsAndDigits() {
        assertTrue(gson.fromJson("\"1\"", Boolean.class));
        assertTrue(gson.fromJson("\"true\"", Boolean.class));
        // "0" and the empty string both read as false.
        assertEquals(false, gson.fromJson("\"0\"", Boolean.class));
        assertEquals(false, gson.fromJson("\"\"", Boolean.class));
        // Writing true yields the string "1", which reads back as true.
        assertEquals("\"1\"", gson.toJson(true, Boolean.class));
    }
}
