/*
 * Decides, one step at a time, how the encoder codes the next bytes. It builds a table of the
 * cheapest known way to reach each position ahead, then walks that table back into a chain of
 * steps. a() hands out the next planned step; once the plan is used up, it fills nodes with
 * literal, recent-distance and normal-match candidates priced by the inherited helpers, extends
 * the search forward, and reverses the chain in backtrack. Each call returns a length and writes
 * the chosen option to u, and b() clears the plan before the inherited reset.
 */
package unnamed;

public final class LzmaEncoder extends com.tendcloud.tenddata.h {

    /**
     * Both limits are 4096; the match finder receives max(niceLen, 4096) and 4096, which agrees
     * with the 4096-entry nodes array.
     */
    private static int minWindowSize = 4096;
    private static int maxWindowSize = 4096;
    private com.tendcloud.tenddata.w matches;
    /**
     * One entry per position ahead: index holds the cheapest cost found so far, limit holds the
     * origin position (after backtrack, the next step's end), and count holds the choice: -1 for a
     * literal, 0 to 3 for a recent distance, distance + 4 for a normal match.
     */
    private final SlotState[] nodes;
    /**
     * During a search this is the node being expanded; afterwards it is the start of the next step
     * to hand out, while nodeCount is the last node in use.
     */
    private int position;
    private int nodeCount;
    /**
     * Holds the match length at each of the four recent distances for the current start, not
     * distances; a length below 2 is stored as 0.
     */
    private final int[] repDistances;
    /**
     * Scratch phase for pricing two-part candidates without changing any node's own phase.
     */
    private final Phase state;

    @Override
    final int a() {
        // While position is below nodeCount a planned step remains and the code jumps to the
        // hand-out at the end.
        if (position >= nodeCount) {
            assert position == nodeCount;
            position = 0;
            nodeCount = 0;
            u = -1;
            if (v == -1) {
                // When v is not -1, matches still holds the result of the last g() call made by
                // the previous search.
                matches = g();
            }
            // With fewer than 2 bytes available no match is possible, so a one-byte step is
            // returned.
            int maxLength = Math.min(n.d(), 273);
            if (maxLength < 2)
                return 1;
            int bestRepLen = 0;
            // bestRepLen ends as the index of the longest recent-distance match, not a length;
            // ties keep the earlier index, so lengths 0,5,3,5 give index 1.
            for (int i = 0; i < 4; ++i) {
                repDistances[i] = n.b(c[i], maxLength);
                if (repDistances[i] < 2) {
                    repDistances[i] = 0;
                } else {
                    if (repDistances[i] > repDistances[bestRepLen]) {
                        bestRepLen = i;
                    }
                }
            }
            // A recent-distance match of at least r is taken directly without building a plan,
            // with its index written to u.
            if (repDistances[bestRepLen] >= r) {
                u = bestRepLen;
                a(repDistances[bestRepLen] - 1);
                return repDistances[bestRepLen];
            }
            int longestMatch;
            // matches.a and matches.b are parallel length and distance arrays with the longest
            // entry last; a long enough normal match is taken directly, and adding 4 keeps its
            // code apart from the rep indexes 0 to 3.
            if (matches.c > 0) {
                longestMatch = matches.a[matches.c - 1];
                int longestDist = matches.b[matches.c - 1];
                if (longestMatch >= r) {
                    u = longestDist + 4;
                    a(longestMatch - 1);
                    return longestMatch;
                }
            } else {
                longestMatch = 0;
            }
            int cur = n.c(0);
            int mby0 = n.c(c[0] + 1);
            // With no match of 2 or more and the current byte differing from the byte at the rep-0
            // distance, only a literal can be coded.
            if (longestMatch < 2 && cur != mby0 && repDistances[bestRepLen] < 2)
                return 1;
            int f = n.f;
            int pos = f & b_3;
            int ly1 = n.c(1);
            int ch1 = o.a(cur, mby0, ly1, f, d);
            // Node 1 starts as a literal; when the byte matches the rep-0 byte, a one-byte rep
            // (choice 0) replaces it if that is cheaper.
            nodes[1].reset(ch1, 0, -1);
            int cp = a(d, pos);
            int ca = b(cp, d);
            if (mby0 == cur) {
                int cs = a(ca, d, pos);
                if (cs < nodes[1].index) {
                    nodes[1].reset(cs, 0, 0);
                }
            }
            // The plan spans the longest candidate; below 2 only node 1 is in use, so its choice
            // is returned as a one-byte step.
            nodeCount = Math.max(longestMatch, repDistances[bestRepLen]);
            if (nodeCount < 2) {
                assert nodeCount == 0 : nodeCount;
                u = nodes[1].count;
                return 1;
            }
            if (s <= 0) {
                super.h();
            }
            if (t <= 0) {
                super.i();
            }
            p.b();
            q.b();
            // Node 0 takes the encoder's current phase and recent distances, and every other
            // node's state is derived from it.
            nodes[0].phase.copyFrom(d);
            System.arraycopy(c, 0, nodes[0].history, 0, 4);
            // Each reachable node is reset to a cost of 1073741824, so the first cheaper candidate
            // replaces it.
            for (int j = nodeCount; j >= 2; --j) {
                nodes[j].index = 1073741824;
            }
            // Every length from a rep match down to 2 is priced, since a shorter copy can lead to
            // a cheaper path later.
            for (int li = 0; li < 4; ++li) {
                int ll = repDistances[li];
                if (ll >= 2) {
                    int price = a(ca, li, d, pos);
                    do {
                        int cb = price + q.b(ll, pos);
                        if (cb < nodes[ll].index) {
                            nodes[ll].reset(cb, 0, li);
                        }
                    } while (--ll >= 2);
                }
            }
            // Normal-match lengths start one past the rep-0 length (at least 2); each length uses
            // the distance of the shortest entry that covers it. Example: entries (3,d1),(6,d2)
            // starting at 2 price lengths 2 to 3 with d1 and 4 to 6 with d2.
            int lastLength = Math.max(repDistances[0] + 1, 2);
            if (lastLength <= longestMatch) {
                int cPrice = a(cp, d);
                int k = 0;
                while (lastLength > matches.a[k]) {
                    ++k;
                }
                for (; ; ++lastLength) {
                    int curDist = matches.b[k];
                    int curAndLenPrice = a(cPrice, curDist, lastLength, pos);
                    if (curAndLenPrice < nodes[lastLength].index) {
                        nodes[lastLength].reset(curAndLenPrice, 0, curDist + 4);
                    }
                    if (lastLength == matches.a[k] && ++k == matches.c)
                        break;
                }
            }
            // Counts the bytes still available from the node being expanded, capped at 4095 and
            // reduced by one per step forward.
            int curNodeLen = Math.min(n.d(), 4095);
            // Each node becomes a starting point in turn; a normal match of at least r stops the
            // search and stays in matches for the next call.
            while (++position < nodeCount) {
                matches = g();
                if (matches.c > 0 && matches.a[matches.c - 1] >= r)
                    break;
                --curNodeLen;
                f++;
                pos = f & b_3;

                // The node's phase and distances must be rebuilt before any price that reads them.
                restoreNodeState();
                cp = nodes[position].index + a(nodes[position].phase, pos);
                ca = b(cp, nodes[position].phase);

                updateLiteralNode(f, pos, curNodeLen, ca);

                // With fewer than 2 bytes left no match can start at this node.
                if (curNodeLen < 2) {
                    continue;
                }

                // The returned length is the shortest normal match worth pricing, because rep-0
                // already covers anything no longer than its match.
                int newLen = updateMatchNodes(f, pos, curNodeLen, ca);

                if (matches.c > 0) {
                    updateRepNodes(f, pos, curNodeLen, cp, newLen);
                }
            }

            return backtrack();
        }

        // Hands out the next planned step: the distance to the forward link is the length, and the
        // linked node's count is the choice.
        int len = nodes[position].limit - position;
        position = nodes[position].limit;
        u = nodes[position].count;
        return len;
    }

    /**
     * Tries a literal, a short rep and a literal followed by a rep0 match from the current node.
     */
    private void updateLiteralNode(int f, int pos, int len, int ca) {
        int cur = n.c(0);
        int mby = n.c(nodes[position].history[0] + 1);
        int ch = nodes[position].index + o.a(cur, mby, n.c(1), f, nodes[position].phase);
        // Set when a one-byte step improved the next node; in that case the literal-then-rep0 pair
        // is not tried.
        boolean nextIsChar = false;
        if (ch < nodes[position + 1].index) {
            nodes[position + 1].reset(ch, position, -1);
            nextIsChar = true;
        }
        // Try a short rep
        if (mby == cur && (nodes[position + 1].limit == position || nodes[position + 1].count != 0)) {
            int cs = a(ca, nodes[position].phase, pos);
            if (cs <= nodes[position + 1].index) {
                nodes[position + 1].reset(cs, position, 0);
                nextIsChar = true;
            }
        }
        // Try a literal followed by a rep0 match
        if (!nextIsChar && mby != cur && len > 2) {
            int maxL = Math.min(r, len - 1);
            int curLen = n.a(1, nodes[position].history[0], maxL);
            if (curLen >= 2) {
                // The pair's rep-0 part is priced from the phase after the literal, which is the
                // node's phase followed by decay.
                state.copyFrom(nodes[position].phase);
                state.decay();
                int nextPosState = f + 1 & b_3;
                int cs = ch + b(curLen, state, nextPosState);
                // Extend Nodes
                int curPos = position + curLen + 1;
                // Nodes beyond the current end are opened at the sentinel cost before they can be
                // compared.
                while (nodeCount < curPos) {
                    nodes[++nodeCount].index = 1073741824;
                }
                if (cs < nodes[curPos].index) {
                    SlotState node = nodes[curPos];
                    node.index = cs;
                    // limit points one past the literal's origin, because restoreNodeState and
                    // backtrack step back one extra position when full is set; ready false marks
                    // that there is no earlier match part.
                    node.limit = position + 1;
                    node.count = 0;
                    node.full = true;
                    node.ready = false;
                }
            }
        }
    }

    /**
     * Tries the four repeated distances; returns the shortest length to try for normal matches.
     */
    private int updateMatchNodes(int f, int pos, int len, int ca) {
        int maxLen = Math.min(len, r);
        int newLen = 2;
        for (int offset = 0; offset < 4; ++offset) {
            int curLen = n.b(nodes[position].history[offset], maxLen);
            if (curLen < 2) continue;
            int curPos = position + curLen;
            // Extend Nodes
            while (nodeCount < curPos) {
                nodes[++nodeCount].index = 1073741824;
            }
            // matchPrice
            int cp = a(ca, offset, nodes[position].phase, pos);
            // Update the nodes for every shorter length
            for (int curLenW = curLen; curLenW >= 2; --curLenW) {
                int cs = cp + q.b(curLenW, pos);
                if (cs < nodes[position + curLenW].index) {
                    nodes[position + curLenW].reset(cs, position, offset);
                }
            }
            // Only rep 0 raises the start length for normal matches.
            if (offset == 0) {
                newLen = curLen + 1;
            }
            // After a rep match, a literal followed by rep 0 at that same distance is also tried,
            // since that distance moves to the front.
            int maxL = Math.min(r, len - curLen - 1);
            int curLenShort = n.a(curLen + 1, nodes[position].history[offset], maxL);
            if (curLenShort >= 2) {
                cp += q.b(curLen, pos);
                state.copyFrom(nodes[position].phase);
                state.setLowA();
                cp += o.a(n.a(curLen, 0), n.c(0),
                        n.a(curLen, 1), f + curLen, state);
                state.decay();
                int nextPosState = f + curLen + 1 & b_3;
                cp += b(curLenShort, state, nextPosState);
                // Extend Nodes
                int extendedLength = curPos + 1 + curLenShort;
                while (nodeCount < extendedLength) {
                    nodes[++nodeCount].index = 1073741824;
                }
                if (cp < nodes[extendedLength].index) {
                    // setRange records the origin, the rep index and the first match's length for
                    // the three-part path.
                    nodes[extendedLength].setRange(cp, position, offset, curLen);
                }
            }
        }
        return newLen;
    }

    // Tries the normal matches found at the current position
    private void updateRepNodes(int f, int pos, int len, int mc, int newLen) {
        // Matches longer than the available bytes are cut down: lengths 3,8,20 with len 10 become
        // 3,8,10, leaving c at 3.
        if (matches.a[matches.c - 1] > len) {
            matches.c = 0;
            while (matches.a[matches.c] < len) {
                ++matches.c;
            }
            matches.a[matches.c++] = len;
        }
        if (matches.a[matches.c - 1] >= newLen) {
            while (nodeCount < position + matches.a[matches.c - 1]) {
                nodes[++nodeCount].index = 1073741824;
            }

            int cp = a(mc, nodes[position].phase);

            int k = 0;
            while (newLen > matches.a[k]) {
                ++k;
            }
            for (; ; ++newLen) {
                int distance = matches.b[k];
                int cs = a(cp, distance, newLen, pos);
                if (cs < nodes[position + newLen].index) {
                    nodes[position + newLen].reset(cs, position, distance + 4);
                }
                // At the end of each entry's length range, a match followed by a literal and rep 0
                // at that distance is also tried.
                if (newLen == matches.a[k]) {
                    int curPos = newLen;

                    int maxL = Math.min(r, len - curPos - 1);
                    int curLen = n.a(curPos + 1, distance, maxL);
                    if (curLen >= 2) {
                        state.copyFrom(nodes[position].phase);
                        state.setUpper();
                        cs += o.a(n.a(curPos, 0), n.c(0),
                                n.a(curPos, 1), f + curPos, state);
                        state.decay();
                        int nextPosState = f + curPos + 1 & b_3;
                        cs += b(curLen, state, nextPosState);
                        // Extend Nodes
                        int extendedLength = position + curPos + 1 + curLen;
                        while (nodeCount < extendedLength) {
                            nodes[++nodeCount].index = 1073741824;
                        }
                        if (cs < nodes[extendedLength].index) {
                            nodes[extendedLength].setRange(cs, position, distance + 4, curPos);
                        }
                    }
                    if (++k == matches.c)
                        break;
                }
            }
        }
    }

    public LzmaEncoder(com.tendcloud.tenddata.j in, int lc,
                       int lp, int pb, int dictSize, int niceLen, int mc, int mf) {
        super(in, new MatchFinder(dictSize, Math.max(niceLen, minWindowSize),
                maxWindowSize, mc, mf), lc, lp, pb, dictSize, mc);

        // All 4096 nodes are allocated once and reused by every search.
        nodes = new SlotState[4096];
        for (int i = 0; i < 4096; ++i) {
            nodes[i] = new SlotState();
        }
        position = 0;
        nodeCount = 0;
        repDistances = new int[4];
        state = new Phase();
    }

    /**
     * Reverses the back-links from the last node to node 0 so that limit becomes a forward link.
     * Literal-then-rep0 and three-part paths are split into separate steps, with the literal's
     * count set to -1 and the middle match taking end as its choice. Returns the first step's
     * length.
     */
    private int backtrack() {
        // Marking the plan's end here lets a() hand out steps until position reaches it.
        nodeCount = position;
        int cur = nodes[position].limit;
        do {
            SlotState curNode = nodes[position];
            int prev;
            if (curNode.full) {
                nodes[cur].limit = position;
                nodes[cur].count = -1;
                prev = cur - 1;
                position = cur;
                if (curNode.ready) {
                    nodes[prev].limit = prev + 1;
                    nodes[prev].count = curNode.end;
                    position = prev;
                    prev = curNode.start;
                }
            } else {
                prev = cur;
            }
            cur = nodes[prev].limit;
            nodes[prev].limit = position;
            position = prev;
        } while (position > 0);

        position = nodes[0].limit;
        u = nodes[position].count;
        return position;
    }

    /**
     * Rebuilds the current node's phase and four recent distances from its origin, replaying what
     * full, ready, start, end and count record.
     */
    private void restoreNodeState() {
        int prev = nodes[position].limit;
        assert prev < position;
        if (nodes[position].full) {
            prev--;
            if (nodes[position].ready) {
                nodes[position].phase.copyFrom(nodes[nodes[position].start].phase);
                if (nodes[position].end < 4) {
                    nodes[position].phase.setLowA();
                } else {
                    nodes[position].phase.setUpper();
                }
            } else {
                nodes[position].phase.copyFrom(nodes[prev].phase);
            }
            nodes[position].phase.decay();
        } else {
            nodes[position].phase.copyFrom(nodes[prev].phase);
        }
        int c;
        int back;
        // A one-step origin is either a literal (count -1) or a one-byte rep (count 0), and
        // neither changes the distances.
        if (prev == position - 1) {
            assert nodes[position].count == 0 || nodes[position].count == -1;
            if (nodes[position].count == 0) {
                nodes[position].phase.setLowB();
            } else {
                nodes[position].phase.decay();
            }
            System.arraycopy(nodes[prev].history, 0, nodes[position].history, 0, 4);
        } else {
            if (nodes[position].full && nodes[position].ready) {
                c = nodes[position].start;
                back = nodes[position].end;
                nodes[position].phase.setLowA();
            } else {
                c = prev;
                back = nodes[position].count;
                if (back < 4) {
                    nodes[position].phase.setLowA();
                } else {
                    nodes[position].phase.setUpper();
                }
            }
            // A rep choice moves that distance to the front and shifts the ones before it down,
            // while a normal match puts back - 4 in front and drops the last. Example: 10,20,30,40
            // with back 2 gives 30,10,20,40, and with back 104 gives 100,10,20,30.
            if (back < 4) {
                nodes[position].history[0] = nodes[c].history[back];
                int i = 1;
                for (; i <= back; ++i) {
                    nodes[position].history[i] = nodes[c].history[i - 1];
                }
                for (; i < 4; ++i) {
                    nodes[position].history[i] = nodes[c].history[i];
                }
            } else {
                nodes[position].history[0] = back - 4;
                System.arraycopy(nodes[c].history,
                        0, nodes[position].history, 1, 3);
            }
        }
    }

    @Override
    public final void b() {
        // Drops any planned steps so the next a() call builds a fresh plan.
        position = 0;
        nodeCount = 0;
        super.b();
    }

}
