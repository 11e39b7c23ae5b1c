/*
 * Tests StructParser in a separate JVM. The test writes morbidmap.txt into a temporary folder,
 * runs the parser there, and reads the rules file it writes back through JAXB as a ReplacerList. A
 * second test checks the message and exit code when the input file is missing.
 */
package com.norvivel.services.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.norvivel.persistence.models.xml.Replacer;
import com.norvivel.persistence.models.xml.ReplacerList;

public class StructParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** StructParser reads and writes in the working directory, so it runs in a JVM started in the folder. */
    @Test
    public void writesTheRulesOfTheMarkedGroups() throws Exception {
        File dir = folder.getRoot();
        // Five rows: two carry a tab-separated group name, and "Odd entry" has a two-digit number
        // in its first field.
        Files.writeString(new File(dir, "morbidmap.txt").toPath(), String.join("\n",
                "Test anemia, type 1, 949101 (3)|TA1|949901|1p1\tAnemias\t3\t0",
                "Odd entry, 12 (3)|OE|949903|1p3",
                "Test anemia, type 2, 949102 (3)|TA2|949902|1p2",
                "Test dystrophy, 949201 (3)|TD|949904|2p1\tDystrophies\t1\t1",
                "Lone disorder, 949301 (3)|LD|949905|3p1", ""));
        Process run = run(dir);
        // All output is read before waitFor, so the child cannot block on a full pipe. That output
        // is also the message of each failing assertion.
        String out = new String(run.getInputStream().readAllBytes());
        assertEquals(out, 0, run.waitFor());
        assertTrue(out, out.endsWith("1" + System.lineSeparator()));

        List<Replacer> rules = ((ReplacerList) JAXBContext.newInstance(ReplacerList.class).createUnmarshaller()
                .unmarshal(new File(dir, StructParser.REPLACER_FILE_NAME))).getReplacers();
        // There is one rule per group name, in the order of the rows.
        assertEquals(2, rules.size());
        assertEquals("Anemias", rules.get(0).getName());
        assertEquals(949101, rules.get(0).getMaster());
        assertEquals(List.of(949101, 949102), rules.get(0).getChildList().get(0).getChilds());
        assertEquals("Dystrophies", rules.get(1).getName());
        assertEquals(949904, rules.get(1).getMaster());
        assertTrue(rules.get(1).isHasDuplicates());
        assertEquals(List.of(949201), rules.get(1).getChildList().get(0).getChilds());
    }

    @Test
    public void endsWithItsMessageWhenMorbidMapIsMissing() throws Exception {
        // With no morbidmap.txt, the parser prints only its message, exits with 1 and writes no
        // rules file.
        Process run = run(folder.getRoot());
        assertEquals("File not found" + System.lineSeparator(), new String(run.getInputStream().readAllBytes()));
        assertEquals(1, run.waitFor());
        assertFalse(new File(folder.getRoot(), StructParser.REPLACER_FILE_NAME).exists());
    }

    /**
     * Starts the parser with this JVM's java binary and class path, working in dir, with stderr
     * merged into stdout.
     */
    private static Process run(File dir) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                StructParser.class.getName()).directory(dir).redirectErrorStream(true).start();
    }
}
