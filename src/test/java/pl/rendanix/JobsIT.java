/*
 * Drives the packaged plug-in end to end: each test writes a console script, runs it through
 * StandIn in a fresh server folder and checks the printed lines and the saved clans.yml. Script
 * lines join or op players, run a command or chat as a player, click a menu slot, ask for tab
 * completion or fill placeholders, and each output line names its receiver in brackets. WOLF is
 * the shared opening: Bob creates Wolf and invites Alice, who accepts with the name in lower case,
 * so most tests start from a two-member clan and a clanless Carol.
 */
package pl.rendanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.rendanix.StandIn.assertHas;
import static pl.rendanix.StandIn.assertLacks;
import static pl.rendanix.StandIn.clans;
import static pl.rendanix.StandIn.count;
import static pl.rendanix.StandIn.run;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of ../shared/jobs.md, each through the stand-in server.
 */
class JobsIT {
    /** Bob owns Wolf and Alice is its member; Alice is an operator, Carol has no clan. */
    static final String WOLF = """
        join Bob
        join Alice
        join Carol
        op Alice
        as Bob /klan create Wolf
        as Bob /klan invite Alice
        as Alice /klan accept wolf
        """;

    /**
     * JUnit gives each test its own empty folder, so the server starts without config.yml or
     * clans.yml unless the test writes one first.
     */
    @TempDir
    Path dir;

    @Test
    void startWritesDefaultsAnswersAndSavesOnStop() throws Exception {
        // On a bare folder Bob has no clan for info and is no operator for /aklan, so both are
        // refused.
        String out = run(dir, "join Bob\nas Bob /klan info\nas Bob /aklan\n");
        assertHas(out, "PlaceholderAPI wykryte", "[Bob] &cNie znaleziono tego klanu.", "[Bob] &cNie masz uprawnien");
        // Stopping with no clans saves an empty map, which YAML writes as {}.
        assertEquals("{}\n", clans(dir));
        assertHas(Files.readString(dir.resolve("plugins/RendaNix/config.yml")), "clan-created:");

        // The empty script only starts and stops the server, which must load this flow-style file
        // and save it back in block style without adding a members key.
        Files.writeString(dir.resolve("plugins/RendaNix/clans.yml"), "clans: {wolf: {name: Wolf}}");
        run(dir, "");
        assertEquals("clans:\n  wolf:\n    name: Wolf\n", clans(dir));
    }

    @Test
    void clansSurviveRestart() throws Exception {
        // Two server runs in one folder: player UUIDs come from the names, so the rejoined Bob and
        // Alice match the saved members.
        run(dir, WOLF);
        String out = run(dir, "join Bob\njoin Alice\nas Alice /klan info\n");
        // The count of 2 includes the owner as well as the member.
        assertHas(out, "[Alice] &aKlan &fWolf &ama &f2 &aczlonkow.", "[Alice] &fBob &8- &aLider", "[Alice] &fAlice &8- &7Czlonek");
    }

    @Test
    void createMakesCreatorOwner() throws Exception {
        String out = run(dir, "join Bob\nas Bob /klan create Wolf\nas Bob /klan info\n");
        assertHas(out, "[Bob] &aUtworzono klan &fWolf&a.", "[Bob] &fBob &8- &aLider");
        // The saved file keeps the name as typed and an owner entry for Bob.
        assertHas(clans(dir), "name: Wolf", ": OWNER");
    }

    @Test
    void inviteTellsBoth() throws Exception {
        String out = run(dir, "join Bob\njoin Alice\nas Bob /klan create Wolf\nas Bob /klan invite Alice\n");
        assertHas(out, "[Bob] &aZaproszono gracza &fAlice&a.", "[Alice] &aZaproszenie do klanu &fWolf&a.");
    }

    @Test
    void acceptJoinsInAnyCaseAndTellsMembers() throws Exception {
        String out = run(dir, WOLF);
        assertHas(out, "[Alice] &aDolaczyles do klanu &fWolf&a.", "[Bob] &fAlice &adolaczyl do klanu.");
        assertHas(clans(dir), ": MEMBER");
    }

    @Test
    void leaveRemovesMember() throws Exception {
        String out = run(dir, WOLF + "as Alice /klan leave\nas Bob /klan info\n");
        assertHas(out, "[Alice] &eOpusciles klan &fWolf&e.", "[Bob] &aKlan &fWolf &ama &f1 &aczlonkow.");
        assertLacks(clans(dir), "MEMBER");
    }

    @Test
    void kickRemovesAndTellsOnlineMember() throws Exception {
        String out = run(dir, WOLF + "as Bob /klan kick Alice\n");
        assertHas(out, "[Bob] &aWyrzucono gracza &fAlice&a.", "[Alice] &cWyrzucono Cie z klanu &fWolf&c.");
        assertLacks(clans(dir), "MEMBER");
    }

    @Test
    void disbandDeletesAndTellsMembers() throws Exception {
        String out = run(dir, WOLF + "as Bob /klan disband\n");
        assertHas(out, "[Bob] &cKlan &fWolf &czostal rozwiazany.", "[Alice] &cKlan &fWolf &czostal rozwiazany.");
        assertEquals("{}\n", clans(dir));
    }

    @Test
    void infoOfNamedClanOrUnknown() throws Exception {
        // The name lookup ignores case, so WOLF finds Wolf, while Fox was never made.
        String out = run(dir, WOLF + "as Carol /klan info WOLF\nas Carol /klan info Fox\n");
        assertHas(out, "[Carol] &aKlan &fWolf &ama &f2", "[Carol] &fAlice &8- &7Czlonek", "[Carol] &cNie znaleziono tego klanu.");
    }

    @Test
    void playerMenuCreatesInvitesAndDisbands() throws Exception {
        // The assertions show the slots: 11 on the clanless menu starts the creation prompt, and
        // on the owner's panel 14 starts the invite prompt and 16 disbands; the lines "as Carol
        // Fox" and "as Carol Alice" answer those prompts.
        String out = run(dir, """
            join Alice
            join Carol
            as Carol /klan
            click Carol 13
            click Carol 11
            as Carol Fox
            as Carol /klan
            click Carol 14
            as Carol Alice
            as Carol /klan
            click Carol 16
            """);
        assertHas(out, "[Carol] menu &8Twoj Klan (27)", "[Carol] &aUtworzono klan &fFox&a.", "[Carol] menu &8Panel Klanu: &2Fox (36)",
            "[Alice] &aZaproszenie do klanu &fFox&a.", "[Carol] &cKlan &fFox &czostal rozwiazany.");
        // The prompt answers are taken by the plug-in, so no "<Carol>" chat line is broadcast.
        assertLacks(out, "took", "<Carol>");
    }

    @Test
    void adminMenusListPanelAddAndDelete() throws Exception {
        // Bob, not an operator, is refused; Alice, made operator in WOLF, opens the list with
        // Wolf's banner in slot 0, and "as Alice Carol" answers the add-player prompt.
        String out = run(dir, WOLF + """
            as Bob /aklan
            as Alice /aklan
            click Alice 49
            click Alice 0
            click Alice 22
            click Alice 0
            click Alice 14
            as Alice Carol
            as Alice /aklan
            click Alice 0
            click Alice 16
            """);
        assertHas(out, "[Bob] &cNie masz uprawnien", "[Alice] menu &8Admin Klanow (54)", "[Alice]   0 RED_BANNER &cWolf",
            "[Alice]   49 NETHER_STAR", "[Alice] menu &8Zarzadzanie: &cWolf (27)", "[Alice] &aDodano gracza &fCarol &ado klanu &fWolf&a.",
            "[Alice] &aUsunieto klan &fWolf&a.");
        // Pins how often the list is shown across the script: four times, against two /aklan
        // commands from Alice.
        assertEquals(4, count(out, "[Alice] menu &8Admin Klanow (54)"));

        // Fifty clans, C0 to C49; the star stays in slot 49 and clicking slot 50 opens C49, so the
        // fiftieth clan sits past the star.
        StringBuilder fifty = new StringBuilder("clans:\n");
        for (int i = 0; i < 50; i++) {
            fifty.append("  c").append(i).append(": {name: C").append(i).append("}\n");
        }
        Files.writeString(dir.resolve("plugins/RendaNix/clans.yml"), fifty);
        out = run(dir, "join Alice\nop Alice\nas Alice /aklan\nclick Alice 50\n");
        assertHas(out, "[Alice]   49 NETHER_STAR", "[Alice] menu &8Zarzadzanie: &cC49 (27)");
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        // The server stays up across both sends, so the files edited in between reach the plug-in
        // only through /aklan reload.
        try (StandIn server = new StandIn(dir)) {
            server.send("join Alice\nop Alice\n");
            Path data = dir.resolve("plugins/RendaNix");
            // config.yml now holds only the reload message, and the reload answer must use it.
            Files.writeString(data.resolve("config.yml"), "messages:\n  reloaded: '&aGotowe'\n");
            Files.writeString(data.resolve("clans.yml"), "clans: {fox: {name: Fox}}");
            // Fox has no members key, so info reports 0 members; the lower-case fox still finds
            // it.
            assertHas(server.send("as Alice /aklan reload\nas Alice /klan info fox\n"), "[Alice] &aGotowe", "[Alice] &aKlan &fFox &ama &f0");
        }
    }

    @Test
    void adminDeleteTellsMembers() throws Exception {
        String out = run(dir, WOLF + "as Alice /aklan delete wolf\n");
        assertHas(out, "[Bob] &cAdministrator usunal klan &fWolf&c.", "[Alice] &aUsunieto klan &fWolf&a.");
        assertEquals("{}\n", clans(dir));
    }

    @Test
    void adminSetMovesPlayer() throws Exception {
        String out = run(dir, WOLF + "as Alice /aklan set Carol wolf\nas Carol /klan info\n");
        assertHas(out, "[Alice] &aDodano gracza &fCarol &ado klanu &fWolf&a.", "[Carol] &aAdministrator dodal Cie do klanu &fWolf&a.",
            "[Carol] &aKlan &fWolf &ama &f3");
    }

    @Test
    void tabCompletesByPrefix() throws Exception {
        // A text block strips trailing spaces, so \s keeps one: the command then ends in an empty
        // argument, which every option matches.
        String out = run(dir, WOLF + """
            tab Bob /klan in
            tab Bob /klan invite C
            tab Carol /klan accept w
            tab Alice /aklan\s
            tab Alice /aklan delete\s
            tab Alice /aklan set a
            tab Alice /aklan set Carol W
            """);
        // Completion keeps entries starting with the typed text in any case: "w" and "W" give
        // Wolf, "a" gives Alice.
        assertHas(out, "[Bob] tab [invite, info]", "[Bob] tab [Carol]", "[Carol] tab [Wolf]", "[Alice] tab [reload, delete, set]",
            "[Alice] tab [Wolf]", "[Alice] tab [Alice]");
        // Wolf is offered twice: for delete with no prefix and for set after Carol.
        assertEquals(2, count(out, "[Alice] tab [Wolf]"));
    }

    @Test
    void placeholdersShowClan() throws Exception {
        // Each papi line holds two placeholders split by |, one giving the name with a colour
        // code, one without.
        String out = run(dir, WOLF + "papi Alice %rendanix_clan%|%rendanix_clan_raw%\npapi Carol %rendanix_clan%|%rendanix_clan_raw%\n");
        assertHas(out, "[papi] &aWolf|Wolf", "[papi] &cBRAK KLANU|BRAK KLANU");
    }

    @Test
    void consoleIsRefused() throws Exception {
        // Lines without "as" are typed at the console, so both commands come from a non-player and
        // are refused.
        String out = run(dir, "klan\naklan reload\n");
        assertEquals(2, count(out, "[console] Ta komenda jest tylko dla gracza."));
    }
}
