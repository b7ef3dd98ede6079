/*
 * Checks the refusals and edge cases behind the everyday jobs, through the same script format and
 * StandIn helpers as JobsIT and mostly starting from its WOLF clan. Each test counts or looks for
 * exact output lines and, where state matters, reads clans.yml after the server has stopped.
 */
package pl.rendanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.rendanix.JobsIT.WOLF;
import static pl.rendanix.StandIn.assertHas;
import static pl.rendanix.StandIn.assertLacks;
import static pl.rendanix.StandIn.clans;
import static pl.rendanix.StandIn.count;
import static pl.rendanix.StandIn.run;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesIT {
    @TempDir
    Path dir;

    @Test
    void clanNamesAreThreeToTwelveSignsAndUniqueInAnyCase() throws Exception {
        // Three names break the length or sign rule: ab has two signs, Fox-1 a hyphen,
        // ThirteenChars thirteen; WOLF clashes with Wolf in another case, and a bare create gets
        // the usage line.
        String out = run(dir, WOLF + """
            as Carol /klan create ab
            as Carol /klan create Fox-1
            as Carol /klan create ThirteenChars
            as Carol /klan create WOLF
            as Carol /klan create
            """);
        assertEquals(3, count(out, "[Carol] &cNazwa klanu: od 3 do 12"));
        assertHas(out, "[Carol] &cKlan o tej nazwie juz istnieje.", "[Carol] &eUzycie: /klan create <nazwa>");
        // None of the refused names reaches the saved file.
        assertLacks(clans(dir), "Fox", "ab");
    }

    @Test
    void onePlayerOneClan() throws Exception {
        // Alice's second accept and Bob's create are both refused as already in a clan; since Bob
        // gets that line for bad!, membership is checked before the name.
        String out = run(dir, """
            join Bob
            join Alice
            join Carol
            as Carol /klan create Fox
            as Carol /klan invite Alice
            as Bob /klan create Wolf
            as Bob /klan invite Alice
            as Alice /klan accept Wolf
            as Alice /klan accept Fox
            as Bob /klan create bad!
            """);
        assertEquals(2, count(out, "&cJestes juz w klanie."));
        assertLacks(out, "[Alice] &aDolaczyles do klanu &fFox");
    }

    @Test
    void inviteAndAcceptRefusals() throws Exception {
        // Carol invites without a clan; Bob invites Dave before Dave has joined, then Alice,
        // already a member; Carol accepts Wolf uninvited, and her invite to Fox no longer counts
        // once Dave has disbanded it.
        String out = run(dir, WOLF + """
            as Carol /klan invite Bob
            as Bob /klan invite Dave
            as Bob /klan invite Alice
            as Carol /klan accept Wolf
            join Dave
            as Dave /klan create Fox
            as Dave /klan invite Carol
            as Dave /klan disband
            as Carol /klan accept Fox
            """);
        assertHas(out, "[Carol] &cNie jestes w zadnym klanie.", "[Bob] &cTen gracz nie jest online.", "[Bob] &cTen gracz juz jest w klanie.");
        assertEquals(2, count(out, "[Carol] &cNie masz zaproszenia do tego klanu."));
    }

    @Test
    void onlyTheOwnerInvitesKicksAndDisbands() throws Exception {
        // Alice is a plain member, so invite, kick and disband each fail on rights; Bob may not
        // kick himself as owner, nor Carol, who is in no clan.
        String out = run(dir, WOLF + """
            as Alice /klan invite Carol
            as Alice /klan kick Bob
            as Alice /klan disband
            as Bob /klan kick Bob
            as Bob /klan kick Carol
            """);
        assertEquals(3, count(out, "[Alice] &cNie masz uprawnien"));
        assertHas(out, "[Bob] &cNie mozesz wyrzucic lidera klanu.", "[Bob] &cTen gracz nie jest w Twoim klanie.");
        assertHas(clans(dir), ": OWNER", ": MEMBER");
    }

    @Test
    void memberLeavesFromMenuAndOwnerLeavingDisbands() throws Exception {
        // Carol, a member, sees the door in slot 16 and leaves by it; Bob, the owner, then leaves,
        // which disbands Wolf, tells Alice and empties the file.
        String out = run(dir, WOLF + """
            as Bob /klan invite Carol
            as Carol /klan accept Wolf
            as Carol /klan
            click Carol 16
            as Bob /klan leave
            """);
        assertHas(out, "[Carol]   16 OAK_DOOR", "[Carol] &eOpusciles klan &fWolf&e.", "[Alice] &cKlan &fWolf &czostal rozwiazany.");
        assertEquals("{}\n", clans(dir));
    }

    @Test
    void kickOfMemberNotOnline() throws Exception {
        // Alice is saved but does not join the second run, so the kick works by UUID while she is
        // offline.
        run(dir, WOLF);
        String out = run(dir, "join Bob\nas Bob /klan kick Alice\n");
        assertHas(out, "[Bob] &aWyrzucono gracza &fAlice&a.");
        assertLacks(clans(dir), "MEMBER");
    }

    @Test
    void emptyPromptAnswerIsRefusedAndEndsThePrompt() throws Exception {
        // The answer of spaces to the creation prompt is refused and ends the prompt, so the next
        // line is plain chat, broadcast as "<Carol> Fox", and no clan is made.
        String out = run(dir, "join Carol\nas Carol /klan\nclick Carol 11\nas Carol   \nas Carol Fox\n");
        assertHas(out, "[Carol] &cWpis nie moze byc pusty.", "[Carol] <Carol> Fox");
        assertEquals("{}\n", clans(dir));
    }

    @Test
    void adminMenusOfClanDeletedMeanwhile() throws Exception {
        // Three menus outlive their clan: the panel's delete after Bob disbands, the add-player
        // prompt answered after a disband, and a list click on a clan removed after the list
        // opened; Bob makes Lynx in between so slot 0 holds a clan again.
        String out = run(dir, WOLF + """
            as Alice /aklan
            click Alice 0
            as Bob /klan disband
            click Alice 16
            as Bob /klan create Lynx
            as Alice /aklan
            click Alice 0
            click Alice 14
            as Bob /klan disband
            as Alice Carol
            as Bob /klan create Lynx
            as Alice /aklan
            as Bob /klan disband
            click Alice 0
            """);
        // The first and third cases give the unknown-clan line, the prompt case its own line, and
        // no player is added.
        assertEquals(2, count(out, "[Alice] &cNie ma takiego klanu."));
        assertHas(out, "[Alice] &cTen klan juz nie istnieje.");
        assertLacks(out, "Administrator dodal");
    }

    @Test
    void adminCommandsRefuseUnknownClanAndOfflinePlayer() throws Exception {
        // Fox exists for neither delete nor set, Dave has not joined, and set without a clan gets
        // the usage line.
        String out = run(dir, WOLF + """
            as Alice /aklan delete Fox
            as Alice /aklan set Carol Fox
            as Alice /aklan set Dave Wolf
            as Alice /aklan set Carol
            """);
        assertEquals(2, count(out, "[Alice] &cNie ma takiego klanu."));
        assertHas(out, "[Alice] &cTen gracz nie jest online.", "[Alice] &eUzycie: /aklan set <gracz> <klan>");
    }

    @Test
    void malformedMemberEntryIsSkippedAtLoad() throws Exception {
        // UUIDs built as the server builds them for offline players, so these entries match the
        // players who join.
        UUID bob = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8));
        UUID alice = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8));
        // Nothing has run in this folder yet, so the plug-in folder must be made before writing.
        Files.createDirectories(dir.resolve("plugins/RendaNix"));
        // Two bad entries, a key that is no UUID and Alice with role KING; each is logged and
        // skipped, leaving Bob alone, so info counts 1.
        Files.writeString(dir.resolve("plugins/RendaNix/clans.yml"),
            "clans: {wolf: {name: Wolf, members: {" + bob + ": OWNER, not-a-uuid: MEMBER, " + alice + ": KING}}}");
        String out = run(dir, "join Bob\nas Bob /klan info\n");
        assertHas(out, "niepoprawny wpis czlonka klanu: not-a-uuid", "niepoprawny wpis czlonka klanu: " + alice,
            "[Bob] &aKlan &fWolf &ama &f1 &aczlonkow.");
    }
}
