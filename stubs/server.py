#!/usr/bin/env python3
"""Stand-in for the app's web services, which can't be reached here: serves every URL the app
calls on 127.0.0.1:80 (stubs/hosts maps the app's hostnames there).

    python3 stubs/server.py [DATA_DIR]

DATA_DIR (default: stubs/data) holds version.txt, LiveRates.xml (both re-read on each request),
marquee.json (company id -> marquee), messages.json (message id -> description) and the stored
clients.json and registrations.json.
"""
import json, os, sys, threading, urllib.parse
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

DATA = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
LOCK = threading.Lock()


def load(name, default):
    try:
        with open(os.path.join(DATA, name), encoding='utf-8') as f:
            return json.load(f)
    except FileNotFoundError:
        return default


def save(name, value):
    with open(os.path.join(DATA, name), 'w', encoding='utf-8') as f:
        json.dump(value, f, indent=1)


def register_client(p):
    if any(not p.get(k, '').strip() for k in ('Name', 'MobileNo', 'Company', 'City', 'Mac')):
        return 'error: every field is required'
    clients = load('clients.json', [])
    client_id = max((c['ClientId'] for c in clients), default=0) + 1
    clients.append(dict(p, ClientId=client_id))
    save('clients.json', clients)
    return 'ok~%d' % client_id


def register_device(p):
    regs = [r for r in load('registrations.json', []) if r['RegId'] != p.get('RegId')]
    regs.append({k: p.get(k, '') for k in ('ClientId', 'RegId', 'DeviceType', 'Mac')})
    save('registrations.json', regs)
    return 'registered'


def unregister_device(p):
    regs = load('registrations.json', [])
    kept = [r for r in regs if r['RegId'] != p.get('regId')]
    save('registrations.json', kept)
    return 'unregistered' if len(kept) < len(regs) else 'not registered'


def message_details(p):
    # as a .NET DataTable without rows, an unknown id gives a result without DocumentElement
    text = load('messages.json', {}).get(p.get('Id', ''))
    return '' if text is None else '<DocumentElement><Table><Description>%s</Description></Table></DocumentElement>' % escape(text)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, ctype):
        data = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        name = {'/premium/version.txt': 'version.txt', '/xml/LiveRates.xml': 'LiveRates.xml'}.get(self.path)
        if name is None:
            return self.reply(404, 'not found', 'text/plain')
        with open(os.path.join(DATA, name), encoding='utf-8') as f:
            self.reply(200, f.read(), 'text/xml' if name.endswith('.xml') else 'text/plain')

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        if self.path == '/Json_Mobile_Marquee.aspx':
            request = json.loads(urllib.parse.parse_qs(body).get('requestData', ['{}'])[0])
            marquee = load('marquee.json', {}).get(str(request.get('CompanyId')))
            return self.reply(200, json.dumps({} if marquee is None else {'marquee': marquee}), 'application/json')
        if not self.path.startswith('/webservice/WebService.asmx'):
            return self.reply(404, 'not found', 'text/plain')
        try:
            method = ET.fromstring(body).find('{http://schemas.xmlsoap.org/soap/envelope/}Body')[0]
            name = method.tag.split('}')[-1]
            params = {c.tag.split('}')[-1]: c.text or '' for c in method}
            with LOCK:
                if self.path.endswith('/unregister'):
                    result = escape(unregister_device(params))
                elif name == 'ClientRegistrationDetails':
                    result = escape(register_client(params))
                elif name == 'AutoRegistrationDetails':
                    result = escape(register_device(params))
                elif name == 'GetMessageDetails':
                    result = message_details(params)
                else:
                    raise ValueError('unknown method ' + name)
        except Exception as e:
            return self.reply(500, envelope('<soap:Fault><faultcode>soap:Client</faultcode><faultstring>%s</faultstring>'
                                            '</soap:Fault>' % escape(str(e))), 'text/xml; charset=utf-8')
        self.reply(200, envelope('<%sResponse xmlns="http://tempuri.org/"><%sResult>%s</%sResult></%sResponse>'
                                 % (name, name, result, name, name)), 'text/xml; charset=utf-8')

    def log_message(self, *args):
        pass


def envelope(body):
    return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap='
            '"http://schemas.xmlsoap.org/soap/envelope/"><soap:Body>%s</soap:Body></soap:Envelope>' % body)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', 80), Handler).serve_forever()
