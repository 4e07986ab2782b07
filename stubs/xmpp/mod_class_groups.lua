-- Stand-in for the chat server's class-group routing (a prosody 0.12 module): a message addressed to
-- an organisation of the stand-in server's seed (stubs/server/seed.json) goes, as a copy, to each of
-- its members but the sender. Where a member has a conversation of the same chat, the copy's JSON
-- body carries that member's conversationId; the rest of the body stays as sent.
local json = require "util.json";
local st = require "util.stanza";
local jid_split = require "util.jid".split;

local file = assert(io.open(module:get_option_path("class_groups_seed")));
local seed = json.decode(file:read("*a"));
file:close();

local function find(list, match)
	for _, item in ipairs(list) do
		if match(item) then return item; end
	end
end

module:hook("message/bare", function(event)
	local stanza, origin = event.stanza, event.origin;
	local organization = tonumber((jid_split(stanza.attr.to)));
	if not find(seed.organizations, function(o) return o.organizeId == organization; end) then
		return; -- not a class: routed as before
	end
	local sender = tonumber((jid_split(stanza.attr.from)));
	local body = stanza:get_child_text("body") or "";
	local sentId = tonumber(body:match('"conversationId"%s*:%s*(%d+)'));
	local sent = find(seed.conversations, function(c) return c.conversationId == sentId; end);
	for _, relation in ipairs(seed.relations) do
		local member = relation.personId;
		if relation.organizeId == organization and member ~= sender then
			local copy = st.clone(stanza);
			copy.attr.to = member .. "@" .. module.host;
			local own = sent and find(seed.conversations, function(c)
				return c.chatId == sent.chatId and c.owner == member;
			end);
			if own then
				copy:get_child("body")[1] = body:gsub('("conversationId"%s*:%s*)%d+', "%1" .. own.conversationId, 1);
			end
			module:send(copy, origin);
		end
	end
	return true;
end, 1);
