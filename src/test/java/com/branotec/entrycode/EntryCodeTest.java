/*
 * Runs Bukkit.main as a scripted server on four input lines for player bob and checks that a move
 * draws a warning until /entrycode gets the right code.
 */
package com.branotec.entrycode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EntryCodeTest {
    @Test
    public void playerMovesOnlyAfterTheCode() throws Exception {
        System.setIn(new ByteArrayInputStream("bob Move\nbob /entrycode nope\nbob /entrycode secret_code\nbob Move".getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Bukkit.main(new String[] {"com.branotec.entrycode.EntryCode"});
        // Four inputs give three lines: the final Move, after access is granted, must print
        // nothing at all.
        assertEquals("bob: §cYou cannot move until you enter the access code.\nbob: §cInvalid code. Access denied.\n"
                + "bob: §aAccess granted! You can now play.\n", out.toString());
    }
}
