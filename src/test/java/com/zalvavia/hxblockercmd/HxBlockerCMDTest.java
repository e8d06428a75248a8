/*
 * Runs the stub server end to end. Each test starts with no config file, feeds typed lines through
 * Bukkit.type and compares everything printed to System.out. Player output appears as "[name]"
 * lines, and a trailing tab asks for tab completion. In the stub, only the name console holds
 * permissions.
 */
package com.zalvavia.hxblockercmd;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class HxBlockerCMDTest {
    private static final Path CONFIG = Path.of("plugins/HxBlockerCMD/config.yml");
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    /**
     * Expected output for one blocked command from steve, with the notice already in small caps.
     */
    private static final String BLOCKED = "[steve] §cᴛʜɪѕ ᴄᴏᴍᴍᴀɴᴅ ɪѕ ʙʟᴏᴄᴋᴇᴅ\n";

    private static String type(String... lines) throws Exception {
        // Clears earlier output so the result holds only what these lines print.
        OUT.reset();
        for (String line : lines) Bukkit.type(line);
        return OUT.toString(UTF_8);
    }

    @Before
    public void startWithDefaultConfig() throws Exception {
        System.setOut(new PrintStream(OUT, true, UTF_8));
        Files.deleteIfExists(CONFIG);
        Bukkit.start();
    }

    @Test
    public void disabledBlocksNothing() throws Exception {
        Files.writeString(CONFIG, "enable: false");
        // Starts a fresh server and plugin after the file is written.
        Bukkit.start();
        assertEquals("", type("steve /pl", "console /hxblockercmd"));
    }

    @Test
    public void blocksListedCommandsInAnyCase() throws Exception {
        // Only steve's line prints: the namespaced, uppercase PL still matches, while /me from
        // alex passes.
        assertEquals(BLOCKED, type("steve /bukkit:PL x", "alex /me"));
    }

    @Test
    public void adminCommandAnswersAdminsOnly() throws Exception {
        assertEquals(4, type("console /hxblockercmd").lines().count());
        assertEquals("[steve] §cɴᴏ ᴘᴇʀᴍɪѕѕɪᴏɴ\n[console] §eᴠᴇʀѕɪᴏɴ§7: §f1.0.0\n",
                type("steve /hxblockercmd", "console /hxblockercmd version"));
    }

    @Test
    public void reloadReadsEditedConfig() throws Exception {
        Files.writeString(CONFIG, "commands: [Me]");
        type("console /hxblockercmd reload");
        assertEquals(BLOCKED, type("steve /me", "alex /pl"));
    }

    @Test
    public void tabCompletesForAdminsOnly() throws Exception {
        assertEquals("[reload]\n[list, author, version, reload]\n[]\n",
                type("console /hxblockercmd re\t", "console /hxblockercmd \t", "steve /hxblockercmd \t"));
    }
}
